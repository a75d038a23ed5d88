package fr.velmetro.ecs.component.render;

import fr.velmetro.ecs.component.render.font.FontCharInfo;

import org.newdawn.slick.Color;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;

/**
 * A message drawn with a sprite font: each character's rectangle of the font image, scaled, side
 * by side. Centred on the position by default; from its left or top edge once the matching align
 * is set to false. A character missing from the font is skipped.
 */
public class RenderFont extends Render {

	private final Image font;
	private final FontCharInfo[] glyphs;
	private final float scale;
	private String message;
	private boolean isMiddleAlign = true;
	private boolean isVerticalAlign = true;

	public RenderFont(String message, Image font, FontCharInfo[] glyphs, float z, float scale, Color clr) {
		super("Class_RenderFont", z);
		this.message = message;
		this.font = font;
		this.glyphs = glyphs;
		this.scale = scale;
		setColor(clr);
	}

	public void setMessage(String msg) {
		this.message = msg;
	}

	public void setMiddleAlign(boolean isMiddle) {
		this.isMiddleAlign = isMiddle;
	}

	public void setVerticalAlign(boolean isVertical) {
		this.isVerticalAlign = isVertical;
	}

	private FontCharInfo getGlyph(char c) {
		for (FontCharInfo info : this.glyphs) {
			if (info.getCharacter() == c) {
				return info;
			}
		}
		return null;
	}

	@Override
	public void render(Graphics g) {
		FontCharInfo[] line = new FontCharInfo[this.message.length()];
		float w = 0;
		float h = 0;
		for (int i = 0; i < line.length; i++) {
			line[i] = getGlyph(this.message.charAt(i));
			if (line[i] != null) {
				w += line[i].getWidth() * this.scale;
				h = Math.max(h, line[i].getHeight() * this.scale);
			}
		}
		float px = this.isMiddleAlign ? this.x - w / 2 : this.x;
		float py = this.isVerticalAlign ? this.y - h / 2 : this.y;
		for (FontCharInfo info : line) {
			if (info != null) {
				float cw = info.getWidth() * this.scale;
				this.font.draw(px, py, px + cw, py + info.getHeight() * this.scale, info.getX(), info.getY(),
						info.getX() + info.getWidth(), info.getY() + info.getHeight(), this.color);
				px += cw;
			}
		}
	}

}
