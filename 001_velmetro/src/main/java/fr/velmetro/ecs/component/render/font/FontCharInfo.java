/*
 * A fixed record of one glyph, used by RenderFont: it searches an array of these for a character,
 * then draws that x, y, width, height rectangle of the font image, scaled.
 */
package fr.velmetro.ecs.component.render.font;

/**
 * One glyph's rectangle in a sprite font image, in pixels.
 */
public class FontCharInfo {

	/**
	 * RenderFont compares this with ==, and when a character appears twice the first entry in the
	 * array wins.
	 */
	private final char character;
	private final int x;
	private final int y;
	private final int width;
	private final int height;

	public FontCharInfo(char character, int x, int y, int width, int height) {
		this.character = character;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public char getCharacter() {
		return this.character;
	}

	public int getX() {
		return this.x;
	}

	public int getY() {
		return this.y;
	}

	public int getWidth() {
		return this.width;
	}

	public int getHeight() {
		return this.height;
	}

}
