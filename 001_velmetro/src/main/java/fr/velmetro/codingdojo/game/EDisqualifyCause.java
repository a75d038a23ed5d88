/*
 * Lists the reasons a run can be disqualified, such as timeouts.
 */
package fr.velmetro.codingdojo.game;

/**
 * @brief EDisqualifyCause enum
 *
 */
public enum EDisqualifyCause {
	OUT_OF_AREA, CHECKPOINT_TIME_LIMIT, SYSTEM_MALFUNCTION, INFINITE_LOOP
}
