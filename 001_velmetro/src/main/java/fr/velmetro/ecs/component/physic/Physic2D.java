package fr.velmetro.ecs.component.physic;

import fr.velmetro.ecs.core.interf.IComponent;
import fr.velmetro.ecs.core.utils.CoreUtils;

import java.util.ArrayList;
import java.util.List;

import org.dyn4j.dynamics.Body;
import org.dyn4j.dynamics.BodyFixture;
import org.dyn4j.geometry.Circle;
import org.dyn4j.geometry.MassType;
import org.dyn4j.geometry.Vector2;
import org.newdawn.slick.geom.Vector2f;

/**
 * dyn4j bodies, in metres, and a heading. The first body is the one that the getters and setters
 * work on. The velocity keeps its own direction, so a turn does not change where the body is
 * going.
 */
public class Physic2D implements IComponent {

	private final long id;
	private final String name;

	private final List<Body> bodies = new ArrayList<Body>();
	private float directionAngle;

	public Physic2D() {
		this.name = "Class_Physic2D";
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

	/**
	 * Adds a circle body centred on pos. A static body never moves; a sensor body overlaps others
	 * instead of bumping into them. The damping slows the body down each step, so a body pushed
	 * at a constant rate settles at a top speed.
	 */
	public void addCircleBody(String bodyName, Vector2f pos, float radius, boolean isStatic, double linearDamping, double angularDamping, boolean isSensor) {
		Body body = new Body();
		BodyFixture fixture = body.addFixture(new Circle(radius));
		fixture.setSensor(isSensor);
		body.setLinearDamping(linearDamping);
		body.setAngularDamping(angularDamping);
		body.setMass(isStatic ? MassType.INFINITE : MassType.NORMAL);
		body.translate(pos.x, pos.y);
		// A sleeping body would ignore the speed changes made between steps.
		body.setAutoSleepingEnabled(false);
		body.setUserData(bodyName);
		this.bodies.add(body);
	}

	public List<Body> getBodies() {
		return this.bodies;
	}

	public Body getBody() {
		return this.bodies.get(0);
	}

	public double getXPosition() {
		return getBody().getTransform().getTranslationX();
	}

	public double getYPosition() {
		return getBody().getTransform().getTranslationY();
	}

	public void setXPosition(float x) {
		getBody().getTransform().setTranslationX(x);
	}

	public void setYPosition(float y) {
		getBody().getTransform().setTranslationY(y);
	}

	/**
	 * Adds (vx, vy) to the velocity.
	 */
	public void incSpeed(float vx, float vy) {
		Vector2 vel = getBody().getLinearVelocity();
		getBody().setLinearVelocity(vel.x + vx, vel.y + vy);
	}

	/**
	 * Adds v along the heading.
	 */
	public void incSpeed(float v) {
		double angle = Math.toRadians(this.directionAngle);
		incSpeed((float) (v * Math.cos(angle)), (float) (v * Math.sin(angle)));
	}

	public void setSpeed(float vx, float vy) {
		getBody().setLinearVelocity(vx, vy);
	}

	/**
	 * @param angle
	 *            the new heading in degrees
	 */
	public void setAngle(float angle) {
		this.directionAngle = (float) Math.IEEEremainder(angle, 360.0);
	}

	/**
	 * @return the heading in degrees, from -180 to 180
	 */
	public float getDirectionAngle() {
		return this.directionAngle;
	}

}
