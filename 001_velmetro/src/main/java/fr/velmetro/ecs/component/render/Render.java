/*
 * Base of the drawable components. ECSWorld.render collects every Render of every entity, sorts
 * them by getZOrder and calls render on each. Scripts such as SetRenderPosition move a render
 * through setPosition before it is drawn.
 */
package fr.velmetro.ecs.component.render;

import fr.velmetro.ecs.core.interf.IComponent;
import fr.velmetro.ecs.core.utils.CoreUtils;

import org.newdawn.slick.Color;
import org.newdawn.slick.Graphics;

/**
 * What the world draws: a position in pixels, a tint and a z order (lowest drawn first).
 */
public abstract class Render implements IComponent {

	private final long id;
	private final String name;

	/**
	 * Protected so that subclasses such as RenderAnimations can change it after construction; the
	 * new value counts at the next ECSWorld.render, which sorts again on each call.
	 */
	protected float zOrder;
	protected float x;
	protected float y;
	/**
	 * White is the default tint, so a subclass whose color is never set draws its image colours
	 * unchanged.
	 */
	protected Color color = Color.white;

	protected Render(String name, float z) {
		this.name = name;
		this.id = CoreUtils.getNewID();
		this.zOrder = z;
	}

	@Override
	public long getID() {
		return this.id;
	}

	@Override
	public String getName() {
		return this.name;
	}

	public float getZOrder() {
		return this.zOrder;
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void setColor(Color clr) {
		this.color = clr;
	}

	public Color getColor() {
		return this.color;
	}

	/**
	 * Draws at x, y in pixels; each subclass decides how the tint and the position apply.
	 */
	public abstract void render(Graphics g);

}
