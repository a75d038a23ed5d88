/*
 * Raises a float to an integer power by repeated multiplication; an index of zero or below yields
 * 1.
 */
package fr.velmetro.codingdojo.students;

public class Mathf {
	public static float pow(float base, int index) {
		float result = 1;

		for (int i = 0; i < index; i++)
			result *= base;

		return result;
	}
}
