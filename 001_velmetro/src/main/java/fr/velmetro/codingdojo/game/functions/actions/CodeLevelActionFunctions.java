package fr.velmetro.codingdojo.game.functions.actions;

/**
 * This interface declare actions that you can apply to your own pod.
 * It is the main code your will implement.
 *
 */
public interface CodeLevelActionFunctions {

	/**
	 * Turn your ship in the correct direction. The position is automatically calculated with the current validated checkpoint.
	 * the pod will be properly oriented after this call.
	 */
	public void turnTowardNextCheckPoint();

	/**
	 * Turn your ship toward a specific position.
	 * the pod will be properly oriented after this call.
	 * @param posX : the X coordinate you want to aim.
	 * @param posY : the Y coordinate you want to aim.
	 */
	public void turnTowardPosition(float posX, float posY);

	/**
	 * Turn your ship by the specific relative angle.
	 * the pod will be properly oriented after this call.
	 * @param relAngDegrees : the relative angle in degree you want to rotate.
	 */
	public void turnToAngle(float relAngDegrees);

	/**
	 * Increase your ship speed toward the correct direction. The position is automatically calculated with the current validated checkpoint.
	 * the pod will has an increase speed after this call.
	 * @param maxSpeed : the maximum speed you want to go in INCREASE. If current speed is superior, the speed will not be decreased.
	 */
	public void moveToNextCheckPoint(float maxSpeed);



}
