/*
 * Checks Track 1's geometry: two checkpoints 8.4375 apart on x = 15 and a lap of twice that.
 * Checkpoint indices wrap round, and a position that is not a checkpoint gives -1 or an exception.
 */
package fr.velmetro.codingdojo.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import fr.velmetro.ecs.component.common.Position;

import java.util.NoSuchElementException;

import org.junit.Test;

public class TrackTest {

	/**
	 * Track 1: checkpoint 0 at (15, 4.21875), checkpoint 1 at (15, 12.65625), 16.875 m a lap.
	 */
	private final Track track = new Track(1, 10);

	@Test
	public void lapPercentFollowsTheSegmentBeingRun() {
		assertEquals(16.875f, track.getTotalDistance(), 1e-4);
		// (15, 8.4375) is halfway along the first 8.4375 segment, and 4.21875 of 16.875 is 25
		// percent; index 2 wraps to the same case.
		assertEquals(25f, track.getLapPercent(15f, 8.4375f, 0), 1e-3);
		assertEquals(50f, track.getLapPercent(15f, 12.65625f, 1), 1e-3);
		assertEquals(25f, track.getLapPercent(15f, 8.4375f, 2), 1e-3);
		// Farther from the next checkpoint than the segment is long: no partial credit.
		assertEquals(0f, track.getLapPercent(15f, 0f, 0), 1e-3);
	}

	@Test
	public void checkPointsLoopRound() {
		assertSame(track.getPosition(0), track.getPosition(2));
		assertSame(track.getPosition(0), track.getNextTargetPosition(track.getPosition(1)));
		assertSame(track.getPosition(1), track.getPreviousTargetPosition(track.getPosition(0)));
		assertEquals(-1, track.getCPIndex(new Position()));
	}

	@Test(expected = NoSuchElementException.class)
	public void aPositionOffTheTrackHasNoNextTarget() {
		track.getNextTargetPosition(new Position());
	}

}
