package fr.velmetro.codingdojo.game.functions.status;

/**
 * Status getters to obtain all of the Game general information.
 *
 */
public interface ShipStatusFunctions {

	/** Get your ship X position */
	public float getShipPositionX();

	/** Get your ship Y position */
	public float getShipPositionY();

	/** Get your ship angle (radians) */
	public float getShipAngle();

	/** Get your ship speed (m/s) */
	public float getShipSpeed();

	/** Get your ship speed X (m/s) */
	public float getShipSpeedX();

	/** Get your ship speed Y (m/s) */
	public float getShipSpeedY();

	/**
	 * Get your ship boost level
	 * Between 0.0 and 1.0
	 * (no display on game screen)
	 */
	public float getShipBoostLevel();

	/**
	 * Get your ship battery level
	 * Between 0.0 and 1.0
	 * 	Reaching 0.0, Your ship stops for 30 seconds and the lap will be lost (no display on game screen)
	 */
	public float getShipBatteryLevel();

}
