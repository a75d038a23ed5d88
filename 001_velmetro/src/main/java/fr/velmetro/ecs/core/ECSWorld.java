package fr.velmetro.ecs.core;

import fr.velmetro.ecs.component.physic.Physic2D;
import fr.velmetro.ecs.component.render.Render;
import fr.velmetro.ecs.core.interf.IComponent;
import fr.velmetro.ecs.core.interf.IScript;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.dyn4j.dynamics.Body;
import org.dyn4j.dynamics.World;
import org.newdawn.slick.Graphics;

/**
 * Holds the entities, runs their scripts and steps their physics bodies in a top-down world (no
 * gravity).
 */
public class ECSWorld {

	private final List<Entity> entities = new ArrayList<Entity>();
	private final World physics = new World();

	public ECSWorld() {
		this.physics.setGravity(World.ZERO_GRAVITY);
	}

	/**
	 * Registers the entity and the bodies of its Physic2D components.
	 */
	public void addEntity(Entity ent) {
		this.entities.add(ent);
		for (IComponent cmp : ent.getComponent(Physic2D.class)) {
			for (Body body : ((Physic2D) cmp).getBodies()) {
				this.physics.addBody(body);
			}
		}
	}

	/**
	 * Advances the physics by delta ms, then runs every script of every entity.
	 */
	public void update(int delta) {
		this.physics.step(1, delta / 1000.0);
		for (Entity ent : this.entities) {
			for (IComponent cmp : ent.getComponent(IScript.class)) {
				((IScript) cmp).update(delta);
			}
		}
	}

	/**
	 * Draws every render component of every entity, lowest z first.
	 */
	public void render(Graphics g) {
		List<Render> renders = new ArrayList<Render>();
		for (Entity ent : this.entities) {
			for (IComponent cmp : ent.getComponent(Render.class)) {
				renders.add((Render) cmp);
			}
		}
		renders.sort(Comparator.comparingDouble(Render::getZOrder));
		for (Render ren : renders) {
			ren.render(g);
		}
	}

}
