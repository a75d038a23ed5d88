package fr.velmetro.codingdojo.game.functions.race;

/**
 * You can get its own lap percent indicator by calling these functions.
 *
 */
public interface ShipRaceFunctions {

	/** Get the number of checkpoints you validated */
	public int getNbValidCheckPoints();

	/** Get the number of Laps you completed */
	public int getNbCompletedLaps();

	/**
	 * Get your lap percentage
	 * @return a value between 0 and 100 if you are on the first lap.
	 */
	public float getLapPercent();

	/**
	 * Get your next checkpoint index you have to find to move on next lap
	 */
	public int getNextCheckPointIndex();

}
