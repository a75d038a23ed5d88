/*
 * Turns a Position in metres into a render's pixel position on each world update, so the render
 * follows whatever script or code writes that Position.
 */
package fr.velmetro.ecs.component.script;

import fr.velmetro.ecs.component.common.Position;
import fr.velmetro.ecs.component.render.Render;
import fr.velmetro.ecs.core.interf.IComponent;
import fr.velmetro.ecs.core.interf.IScript;
import fr.velmetro.ecs.core.utils.CoreUtils;

/**
 * Puts a render on a position (metres) on each update: 64 pixels a metre, plus an offset in
 * pixels.
 */
public class SetRenderPosition implements IComponent, IScript {

	private final long id;
	private final String name;

	private final Position pos;
	private final Render ren;
	/**
	 * Offsets in pixels, added after the scaling, so they stay the same size whatever the
	 * position.
	 */
	private final float dx;
	private final float dy;

	public SetRenderPosition(Position pos, Render ren, float dx, float dy) {
		this.id = CoreUtils.getNewID();
		this.name = "Script render position";
		this.pos = pos;
		this.ren = ren;
		this.dx = dx;
		this.dy = dy;
	}

	@Override
	public long getID() {
		return this.id;
	}

	@Override
	public String getName() {
		return this.name;
	}

	@Override
	public void update(int delta) {
		// Example: a position of (15, 4.21875) with an offset of (-8, 0) gives 15 * 64 - 8 = 952
		// and 4.21875 * 64 = 270.
		this.ren.setPosition(this.pos.getXPosition() * 64f + this.dx, this.pos.getYPosition() * 64f + this.dy);
	}

}
