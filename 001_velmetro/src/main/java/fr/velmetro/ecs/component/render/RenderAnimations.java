package fr.velmetro.ecs.component.render;

import java.util.HashMap;
import java.util.Map;

import org.newdawn.slick.Animation;
import org.newdawn.slick.Color;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.geom.Vector2f;

/**
 * Named animations, one of them shown at a time with its anchor on the position, tinted and
 * rotated about the anchor.
 */
public class RenderAnimations extends Render {

	private final Map<String, Animation> animations = new HashMap<String, Animation>();
	private final Map<String, int[]> anchors = new HashMap<String, int[]>();
	private String current;
	private float angle;

	public RenderAnimations(int z) {
		super("Class_RenderAnimations", z);
	}

	/**
	 * The first animation added shows until another is selected.
	 */
	public void addAnimation(Animation anim, String animName, int anchorX, int anchorY) {
		this.animations.put(animName, anim);
		this.anchors.put(animName, new int[] { anchorX, anchorY });
		if (this.current == null) {
			this.current = animName;
		}
	}

	/**
	 * Same as above, and the tint becomes clr.
	 */
	public void addAnimation(Animation anim, String animName, Color clr, int anchorX, int anchorY) {
		addAnimation(anim, animName, anchorX, anchorY);
		setColor(clr);
	}

	public void selectAnimation(String animName) {
		this.current = animName;
	}

	public void setPosition(Vector2f pos) {
		setPosition(pos.x, pos.y);
	}

	public void setZOrder(int z) {
		this.zOrder = z;
	}

	/**
	 * @param deg
	 *            degrees added to the rotation
	 */
	public void addAngle(float deg) {
		this.angle += deg;
	}

	public void setAngle(float deg) {
		this.angle = deg;
	}

	@Override
	public void render(Graphics g) {
		Animation anim = this.animations.get(this.current);
		if (anim == null) {
			return;
		}
		int[] anchor = this.anchors.get(this.current);
		g.pushTransform();
		g.rotate(this.x, this.y, this.angle);
		anim.draw(this.x - anchor[0], this.y - anchor[1], this.color);
		g.popTransform();
	}

}
