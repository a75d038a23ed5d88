package fr.velmetro.codingdojo.students;

import static fr.velmetro.codingdojo.launcher.GameHarness.step;
import static org.junit.Assert.assertEquals;

import fr.velmetro.codingdojo.game.Track;

import org.junit.Test;

public class Student8Test {

	@Test
	public void farFromTheCheckPointOnADiagonalItPushesOn() throws Exception {
		// Track 1's first target, checkpoint 1, is at (15, 12.65625): 5 along each axis, 7.07 away.
		assertEquals(0.2f, step(Student8::new, new Track(1, 10), 10f, 7.65625f, 0f, 0f).getShipSpeed(), 1e-3);
	}

}
