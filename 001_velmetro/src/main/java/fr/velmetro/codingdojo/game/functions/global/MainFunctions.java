package fr.velmetro.codingdojo.game.functions.global;

/**
 * This interface declare general informations about the game configuration.
 *
 */
public interface MainFunctions {

	/**
	 * Get the total number of Checkpoint on the track.
	 * This number can change with each configurations of the track.
	 * You have to read this number for each race.
	 */
	public int getNbRaceCheckPoints();

	/**
	 * Get the total number of Laps of the current race.
	 */
	public int getNbMaxLaps();

	/**
	 * Get the total number of pods on the track.
	 */
	public int getNbShips();

	/**
	 * Get your ship index. It is between 0 and NbShips-1.
	 */
	public int getIndex();
}
