package fr.velmetro.codingdojo.game;

/**
 * @brief ECheckPoint enum Describes the different types of checkpoints
 */
public enum ECheckPoint {
	/**
	 * EMPTY is declared first, so its ordinal is 0; reordering changes every ordinal.
	 */
	EMPTY, FLAG, CHARGE
}
