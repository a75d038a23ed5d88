/*
 * Keeps a Position and a RenderAnimations in step with a Physic2D. On each ECSWorld.update, which
 * runs after the physics step, it copies the chosen body's translation into the Position and sets
 * the render's rotation to the heading plus the offset.
 */
package fr.velmetro.ecs.component.script;

import fr.velmetro.ecs.component.common.Position;
import fr.velmetro.ecs.component.physic.Physic2D;
import fr.velmetro.ecs.component.render.RenderAnimations;
import fr.velmetro.ecs.core.interf.IComponent;
import fr.velmetro.ecs.core.interf.IScript;
import fr.velmetro.ecs.core.utils.CoreUtils;

import org.dyn4j.dynamics.Body;

/**
 * Copies one body's position into a Position, and the heading plus an offset (degrees) into a
 * render's rotation, on each update.
 */
public class SetPositionAndRotationFromPhysic implements IComponent, IScript {

	private final long id;
	private final String name;

	private final Position pos;
	private final RenderAnimations ren;
	private final Physic2D phy;
	private final float angleOffset;
	/**
	 * Index into phy.getBodies(); it must be below the number of bodies added, or update throws
	 * IndexOutOfBoundsException.
	 */
	private final int bodyIndex;

	public SetPositionAndRotationFromPhysic(Position pos, RenderAnimations ren, Physic2D phy, float angleOffset, int bodyIndex) {
		this.id = CoreUtils.getNewID();
		this.name = "Script position from physic";
		this.pos = pos;
		this.ren = ren;
		this.phy = phy;
		this.angleOffset = angleOffset;
		this.bodyIndex = bodyIndex;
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
		Body body = this.phy.getBodies().get(this.bodyIndex);
		// dyn4j gives the translation as a double; the cast keeps only float precision, which is
		// all Position stores.
		this.pos.setXPosition((float) body.getTransform().getTranslationX());
		this.pos.setYPosition((float) body.getTransform().getTranslationY());
		// The sum is not wrapped: a heading of 170 with an offset of 90 gives 260, which
		// RenderAnimations stores as is and g.rotate draws the same as -100.
		this.ren.setAngle(this.phy.getDirectionAngle() + this.angleOffset);
	}

}
