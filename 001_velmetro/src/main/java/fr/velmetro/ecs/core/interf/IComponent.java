package fr.velmetro.ecs.core.interf;

/**
 * Anything an Entity holds.
 */
public interface IComponent {

	public long getID();

	public String getName();

}
