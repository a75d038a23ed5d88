/*
 * Holds a mutable pair of float coordinates, with a shared origin constant.
 */
package fr.velmetro.codingdojo.students;

public class Point {

	public float x, y;

	public static final Point ZERO = new Point(0f, 0f);

	public Point(float x, float y) {
		this.x = x;
		this.y = y;
	}

}
