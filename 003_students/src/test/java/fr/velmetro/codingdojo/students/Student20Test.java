package fr.velmetro.codingdojo.students;

import static fr.velmetro.codingdojo.launcher.GameHarness.step;
import static org.junit.Assert.assertEquals;

import fr.velmetro.codingdojo.game.Track;

import org.junit.Test;

public class Student20Test {

	@Test
	public void itTurnsTowardItsTarget() throws Exception {
		// Track 1's first target, checkpoint 1, is at (15, 12.65625), 10 away at 90 degrees; the
		// pod heads and moves at 45.
		assertEquals(50f, step(Student20::new, new Track(1, 10), 15f, 2.65625f, 45f, 1f).getShipAngle(), 1e-3);
	}

}
