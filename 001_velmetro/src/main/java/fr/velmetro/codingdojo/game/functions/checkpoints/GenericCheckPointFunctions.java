package fr.velmetro.codingdojo.game.functions.checkpoints;

/**
 * This interface declare informations about all checkpoints available on the track.
 *
 */
public interface GenericCheckPointFunctions {

	/**
	 * All three getters take the same checkpoint index.
	 */
	public float getCheckPointPositionX(int index);

	public float getCheckPointPositionY(int index);

	public boolean isCheckPointCharging(int index);

}
