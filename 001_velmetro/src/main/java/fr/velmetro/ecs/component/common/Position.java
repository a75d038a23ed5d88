/*
 * Holds a mutable x, y pair as an ECS component, with a fresh CoreUtils id on each construction.
 * SetPositionAndRotationFromPhysic writes it on each update, and SetRenderPosition reads it.
 */
package fr.velmetro.ecs.component.common;

import fr.velmetro.ecs.core.interf.IComponent;
import fr.velmetro.ecs.core.utils.CoreUtils;

import org.newdawn.slick.geom.Vector2f;

/**
 * A point in metres (64 pixels a metre when drawn).
 */
public class Position implements IComponent {

	private final long id;
	private final String name;

	/**
	 * Both coordinates start at 0, so a Position fresh from the constructor sits at the origin
	 * until a setter runs.
	 */
	private float xPosition;
	private float yPosition;

	public Position() {
		this.name = "Class_Position";
		this.id = CoreUtils.getNewID();
	}

	@Override
	public long getID() {
		return this.id;
	}

	@Override
	public String getName() {
		return this.name;
	}

	public float getXPosition() {
		return this.xPosition;
	}

	public void setXPosition(float x) {
		this.xPosition = x;
	}

	public float getYPosition() {
		return this.yPosition;
	}

	public void setYPosition(float y) {
		this.yPosition = y;
	}

	/**
	 * @return a new vector holding both coordinates
	 */
	public Vector2f getPosition() {
		// A new Vector2f is built on each call, so changing the returned vector leaves this
		// Position as it was.
		return new Vector2f(this.xPosition, this.yPosition);
	}

}
