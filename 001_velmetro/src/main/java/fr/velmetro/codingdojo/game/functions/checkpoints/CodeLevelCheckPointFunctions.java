package fr.velmetro.codingdojo.game.functions.checkpoints;

/**
 * This interface declare informations about checkpoints available to your pod.
 *
 */
public interface CodeLevelCheckPointFunctions {

	/**
	 * Returns the distance (pixels) from your current ship
	 */
	public float getNextCheckPointDistance();

	/**
	 * Returns the distance (pixels) from your current ship
	 */
	public float getPreviousCheckPointDistance();

	/**
	 * Returns the distance (pixels) from your current ship
	 */
	public float getSecondCheckPointDistance();

	/**
	 * Returns the position of the next Checkpoint
	 * @return the X coordinate of the checkpoint
	 */
	public float getNextCheckPointX();

	/**
	 * Returns the position of the next Checkpoint
	 * @return the Y coordinate of the checkpoint
	 */
	public float getNextCheckPointY();

	/**
	 * Checks if the next Checkpoint is charging
	 * @return true if charging.
	 */
	public boolean isNextCheckPointCharging();

	/**
	 * Returns the position of the previous Checkpoint
	 * @return the X coordinate of the checkpoint
	 */
	public float getPreviousCheckPointX();

	/**
	 * Returns the position of the previous Checkpoint
	 * @return the Y coordinate of the checkpoint
	 */
	public float getPreviousCheckPointY();

	/**
	 * Returns the position of the second next Checkpoint
	 * @return the X coordinate of the checkpoint
	 */
	public float getSecondCheckPointX();

	/**
	 * Returns the position of the second next Checkpoint
	 * @return the Y coordinate of the checkpoint
	 */
	public float getSecondCheckPointY();

}
