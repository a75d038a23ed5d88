/*
 * Runs Student42 for one step through GameHarness.step on Track 1 and checks its heading.
 */
package fr.velmetro.codingdojo.students;

import static fr.velmetro.codingdojo.launcher.GameHarness.step;
import static org.junit.Assert.assertEquals;

import fr.velmetro.codingdojo.game.Track;

import org.junit.Test;

public class Student42Test {

	/**
	 * At speed 3, the heading must stay 90 within 1e-3.
	 */
	@Test
	public void brakingNearTheCheckPointItKeepsHeadingForIt() throws Exception {
		// Track 1's first target, checkpoint 1, is at (15, 12.65625), 2 straight ahead.
		assertEquals(90f, step(Student42::new, new Track(1, 10), 15f, 10.65625f, 90f, 3f).getShipAngle(), 1e-3);
	}

}
