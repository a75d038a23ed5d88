package fr.velmetro.ecs.component.render;

import fr.velmetro.ecs.component.common.Position;

import org.newdawn.slick.Graphics;

/**
 * A bar whose top left corner is on the position, filled to a percentage from the left, or from
 * the bottom once vertical.
 */
public class RenderBar extends Render {

	private final int width;
	private final int height;
	private float percent;
	private boolean isVertical;

	public RenderBar(int z, int width, int height, Position pos) {
		super("Class_RenderBar", z);
		this.width = width;
		this.height = height;
		setPosition(pos.getXPosition(), pos.getYPosition());
	}

	/**
	 * @param p
	 *            from 0 to 100
	 */
	public void setPercent(float p) {
		this.percent = p;
	}

	public void setVertical() {
		this.isVertical = true;
	}

	@Override
	public void render(Graphics g) {
		g.setColor(this.color);
		if (this.isVertical) {
			float h = this.height * this.percent / 100f;
			g.fillRect(this.x, this.y + this.height - h, this.width, h);
		}
		else {
			g.fillRect(this.x, this.y, this.width * this.percent / 100f, this.height);
		}
	}

}
