package fr.velmetro.codingdojo.students;

import static fr.velmetro.codingdojo.launcher.GameHarness.step;
import static org.junit.Assert.assertEquals;

import fr.velmetro.codingdojo.game.Track;

import org.junit.Test;

public class Student70Test {

	@Test
	public void nearTheCheckPointAtSpeedItTurnsForTheOneAfter() throws Exception {
		// Track 3: the first target, checkpoint 1 at (22.03, 1.41), is 2.2 away; the one after,
		// checkpoint 2 at (22.03, 15.47), lies at 83 degrees, on the left of heading 4.
		assertEquals(9f, step(Student70::new, new Track(3, 10), 20.5f, 3f, 4f, 6f).getShipAngle(), 1e-3);
	}

	@Test
	public void aHeadingJustBelow360IsAlignedWithATargetJustAbove0() throws Exception {
		// Track 1: heading -2 (358), the first target, checkpoint 1 at (15, 12.66), at 2.9
		// degrees: full thrust, 0.2 a step.
		assertEquals(0.2f, step(Student70::new, new Track(1, 10), -5f, 11.65625f, -2f, 0f).getShipSpeed(), 1e-3);
	}

}
