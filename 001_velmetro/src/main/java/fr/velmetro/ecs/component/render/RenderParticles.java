package fr.velmetro.ecs.component.render;

import fr.velmetro.ecs.core.interf.IScript;

import org.newdawn.slick.Color;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.geom.Vector2f;
import org.newdawn.slick.particles.ConfigurableEmitter;
import org.newdawn.slick.particles.ParticleIO;
import org.newdawn.slick.particles.ParticleSystem;

/**
 * A Slick particle system on one image, updated with the world. Its emitters are loaded from
 * ParticleIO emitter files and placed in pixels; the position is the offset of the whole system.
 */
public class RenderParticles extends Render implements IScript {

	private final ParticleSystem system;
	private final float angle;

	/**
	 * @param blendingMode
	 *            ParticleSystem.BLEND_ADDITIVE or BLEND_COMBINE
	 * @param isRemoveCompleted
	 *            whether emitters that have finished are dropped
	 * @param angle
	 *            the angular offset given to each emitter added
	 */
	public RenderParticles(int z, String image, int maxParticles, int blendingMode, boolean isRemoveCompleted, float angle) throws Exception {
		super("Class_RenderParticles", z);
		this.system = new ParticleSystem(image, maxParticles);
		this.system.setBlendingMode(blendingMode);
		this.system.setRemoveCompletedEmitters(isRemoveCompleted);
		this.angle = angle;
	}

	private ConfigurableEmitter loadEmitter(String xml, Vector2f pos) throws Exception {
		ConfigurableEmitter emitter = ParticleIO.loadEmitter(xml);
		emitter.setPosition(pos.x, pos.y, false);
		emitter.angularOffset.setValue(this.angle);
		return emitter;
	}

	public void addEmitter(String xml, Vector2f pos) throws Exception {
		this.system.addEmitter(loadEmitter(xml, pos));
	}

	/**
	 * Same as above, with every particle of that emitter tinted clr.
	 */
	public void addEmitter(String xml, Vector2f pos, Color clr) throws Exception {
		ConfigurableEmitter emitter = loadEmitter(xml, pos);
		emitter.colors.clear();
		emitter.addColorPoint(0f, clr);
		emitter.addColorPoint(1f, clr);
		this.system.addEmitter(emitter);
	}

	public ConfigurableEmitter getEmitter(int i) {
		return (ConfigurableEmitter) this.system.getEmitter(i);
	}

	public int getNbEmitters() {
		return this.system.getEmitterCount();
	}

	@Override
	public void update(int delta) {
		this.system.update(delta);
	}

	@Override
	public void render(Graphics g) {
		this.system.render(this.x, this.y);
	}

}
