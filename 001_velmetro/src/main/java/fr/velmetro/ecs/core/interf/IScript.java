package fr.velmetro.ecs.core.interf;

/**
 * A component that the world runs on each update.
 */
public interface IScript {

	/**
	 * @param delta
	 *            elapsed time in ms
	 */
	public void update(int delta);

}
