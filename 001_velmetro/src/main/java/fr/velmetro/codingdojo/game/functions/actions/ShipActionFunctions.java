package fr.velmetro.codingdojo.game.functions.actions;

/**
 * Low-level controls of your own pod: a relative turn, a signed speed change and a boost.
 */
public interface ShipActionFunctions {


	/**
	 * Turn your ship by the specific relative angle.
	 * the pod will be properly oriented after this call.
	 * @param relAngleDeg : the relative angle in degree you want to rotate.
	 */
	public void turn(float relAngleDeg);

	/**
	 * Increase OR DECREASE your ship speed by the specific value.
	 * the pod will has an increase OR DECREASE speed after this call.
	 * @param amount : the speed value you want to apply. Negative for decrease.
	 */
	public void incSpeed(float amount);

	/**
	 * Increase your ship speed with a boost effect if available
	 */
	public void useBoost();



}
