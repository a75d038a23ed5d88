package fr.velmetro.codingdojo.game.functions.race;

/**
 * You can get lap percent indicators for every ships of the current race by calling these functions.
 *
 */
public interface GenericRaceFunctions {

	/** Get the number of checkpoints the ship validated */
	public int getNbValidCheckPoints(int index);

	/** Get the number of Laps the pod completed */
	public int getNbCompletedLaps(int index);

	/**
	 * Get the lap percentage of the ship
	 * @return a value between 0 and 100 if the ship is on the first lap.
	 */
	public float getLapPercent(int index);

	/**
	 * Check if the pod is disqualified (The pod has been stopped for more than 30 seconds by electric malfunction).
	 */
	public boolean isDisqualified(int index);
}
