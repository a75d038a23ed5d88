package fr.velmetro.ecs.core;

import fr.velmetro.ecs.core.interf.IComponent;

import java.util.ArrayList;
import java.util.List;

/**
 * A bag of components. The factories create it for a world and then register it there with
 * ECSWorld.addEntity, once every component is attached.
 */
public class Entity {

	private final List<IComponent> components = new ArrayList<IComponent>();

	public Entity(ECSWorld world) {
	}

	public void addComponent(IComponent cmp) {
		this.components.add(cmp);
	}

	/**
	 * @return the components that are instances of cls, in the order they were added
	 */
	public List<IComponent> getComponent(Class<?> cls) {
		List<IComponent> res = new ArrayList<IComponent>();
		for (IComponent cmp : this.components) {
			if (cls.isInstance(cmp)) {
				res.add(cmp);
			}
		}
		return res;
	}

}
