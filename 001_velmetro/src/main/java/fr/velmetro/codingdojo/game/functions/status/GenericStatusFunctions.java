package fr.velmetro.codingdojo.game.functions.status;

/**
 * Generic functions getters.
 *
 */

public interface GenericStatusFunctions {

	/** Get the ship X position */
	public float getShipPositionX(int index);

	/** Get the ship Y position */
	public float getShipPositionY(int index);

	/** Get the ship angle (radians) */
	public float getShipAngle(int index);

	/** Get the ship speed (m/s) */
	public float getShipSpeed(int index);

	/** Get the ship speed X (m/s) */
	public float getShipSpeedX(int index);

	/** Get the ship speed Y (m/s) */
	public float getShipSpeedY(int index);

	/**
	 * Get the ship boost level
	 * Between 0.0 and 1.0
	 * (no display on game screen)
	 */
	public float getShipBoostLevel(int index);

	/**
	 * Get the ship battery level
	 * Between 0.0 and 1.0
	 * Reaching 0.0, Your ship stops for 30 seconds and the lap will be lost (no display on game screen)
	 */
	public float getShipBatteryLevel(int index);

}
