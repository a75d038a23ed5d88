/*
 * JUnit tests of the pod rules on track 1 with 10 turns. Most pods come from GameHarness.pod and
 * share one pods list. The battery test builds its pod with FactoryPod instead. The tests drive
 * the pods with PodPlugIn calls or Pod.update steps of 16 ms, then check disqualification causes,
 * battery and speed, laps, ranking and the printed results. JUnit makes a new instance for each
 * test method, so track and pods start fresh each time.
 */
package fr.velmetro.codingdojo.game;

import static fr.velmetro.codingdojo.launcher.GameHarness.pod;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import fr.velmetro.codingdojo.component.Battery;
import fr.velmetro.codingdojo.factory.FactoryPod;
import fr.velmetro.codingdojo.launcher.GameHarness;
import fr.velmetro.ecs.core.ECSWorld;
import fr.velmetro.ecs.core.Entity;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.newdawn.slick.Image;

/**
 * Track 1: checkpoint 0 at (15, 4.21875), checkpoint 1 (charging) at (15, 12.65625).
 */
public class PodRulesTest {

	private final Track track = new Track(1, 10);
	private final List<Pod> pods = new ArrayList<Pod>();

	/**
	 * Puts the pod on the checkpoint's centre; the tests below show that the next update counts it
	 * as reached.
	 */
	private void moveTo(Pod p, int checkPoint) {
		p.setFinalPosition(track.getPosition(checkPoint).getXPosition(), track.getPosition(checkPoint).getYPosition());
	}

	@Test
	public void speedAndTurnAreAllowedOnceAFrame() throws Exception {
		Pod ok = pod(track, pods, 1, false);
		PodPlugIn plug = new PodPlugIn(ok);
		plug.startFrame();
		plug.accelerateOrBrake(1);
		plug.turn(5);
		plug.endFrame();
		plug.startFrame();
		plug.moveToNextCheckPoint(1);
		plug.endFrame();
		assertFalse(ok.isDisqualified());

		// Two speed orders in one frame, incSpeed and then accelerateOrBrake, disqualify at the
		// second one.
		Pod twice = pod(track, pods, 1, false);
		plug = new PodPlugIn(twice);
		plug.startFrame();
		plug.incSpeed(1);
		plug.accelerateOrBrake(1);
		assertEquals(EDisqualifyCause.SYSTEM_MALFUNCTION, twice.getDisqualificationCause());

		Pod outside = pod(track, pods, 1, false);
		// A turn with no startFrame before it disqualifies too.
		new PodPlugIn(outside).turn(1);
		assertEquals(EDisqualifyCause.SYSTEM_MALFUNCTION, outside.getDisqualificationCause());
	}

	@Test
	public void functionsBelowTheCodeLevelDisqualify() throws Exception {
		Pod p = pod(track, pods, 2, false);
		PodPlugIn plug = new PodPlugIn(p);
		plug.startFrame();
		// At level 2 turnTowardNextCheckPoint passes, while moveToNextCheckPoint, which passed at
		// level 1 above, disqualifies.
		plug.turnTowardNextCheckPoint();
		plug.endFrame();
		assertFalse(p.isDisqualified());

		plug.startFrame();
		plug.moveToNextCheckPoint(1);
		assertEquals(EDisqualifyCause.SYSTEM_MALFUNCTION, p.getDisqualificationCause());
	}

	@Test
	public void angleHelpersWorkInDegreesWithinAHalfTurn() throws Exception {
		PodPlugIn plug = new PodPlugIn(pod(track, pods, 1, false));
		// (1, 1) to (1, 3) points along +y and gives 90, and (0, 0) to (-1, -1) gives -135, as
		// atan2(dy, dx) does.
		assertEquals(90f, plug.getAbsoluteAngleFromPositions(1, 1, 1, 3), 1e-4);
		assertEquals(-135f, plug.getAbsoluteAngleFromPositions(0, 0, -1, -1), 1e-4);
		// Differences wrap into a half turn: 170 to -170 is +20, not -340, and 630 is 270, which
		// is -90 from 0.
		assertEquals(20f, plug.getRelativeAngleDifference(170, -170), 1e-4);
		assertEquals(-20f, plug.getRelativeAngleDifference(-170, 170), 1e-4);
		assertEquals(-90f, plug.getRelativeAngleDifference(0, 630), 1e-4);
	}

	@Test
	public void leavingTheAreaOrMissingCheckPointsFor30sDisqualifies() throws Exception {
		Pod out = pod(track, pods, 1, false);
		// 45.6 m passes and 45.7 m fails, so the edge of the area lies between them.
		out.setFinalPosition(45.6f, 5f);
		out.update(16);
		assertFalse(out.isDisqualified());
		out.setFinalPosition(45.7f, 5f);
		out.update(16);
		assertEquals(EDisqualifyCause.OUT_OF_AREA, out.getDisqualificationCause());

		Pod slow = pod(track, pods, 1, false);
		slow.startRace();
		// Exactly 30000 ms with no checkpoint is still allowed; 16 ms more goes over the limit.
		slow.update(30000);
		assertFalse(slow.isDisqualified());
		slow.update(16);
		assertEquals(EDisqualifyCause.CHECKPOINT_TIME_LIMIT, slow.getDisqualificationCause());
	}

	@Test
	public void thrustDrainsTheBatteryAndChargingCheckPointsFillIt() throws Exception {
		GameHarness.get();
		Entity ent = FactoryPod.create(new ECSWorld(), track.getPosition(0), false, new ArrayList<Image>());
		// The last argument is the battery mode, switched on here, the value that State03Game
		// passes from info.getBatteryMode().
		Pod p = new Pod(track, pods, ent, 1, true);
		pods.add(p);
		Battery battery = (Battery) ent.getComponent(Battery.class).get(0);

		// One incSpeed(1) takes 0.06 from the battery and gives a speed of 0.2. An update away
		// from a charging checkpoint leaves the level as it was, and an update on checkpoint 1
		// adds 0.3 (49.94 to 50.24).
		battery.setLevel(50f);
		p.incSpeed(1);
		assertEquals(49.94f, p.getShipBatteryLevel(), 1e-4);
		assertEquals(0.2f, p.getShipSpeed(), 1e-4);

		p.update(16);
		assertEquals(49.94f, p.getShipBatteryLevel(), 1e-4);
		moveTo(p, 1);
		p.update(16);
		assertEquals(50.24f, p.getShipBatteryLevel(), 1e-4);

		// With the battery empty, incSpeed leaves the speed at 0.
		battery.setLevel(0f);
		p.incSpeed(1);
		assertEquals(0f, p.getShipSpeed(), 1e-4);
	}

	@Test
	public void checkPointZeroCountsLapsAndLapTimes() throws Exception {
		Pod p = pod(track, pods, 1, false);
		p.startRace();
		moveTo(p, 1);
		p.update(16);
		assertEquals(1, p.getNbValidCheckPoints());
		assertEquals(0, p.getNbCompletedLaps());
		// The fastest lap is -1 while no lap is complete.
		assertEquals(-1, p.getFastestLapTime());

		moveTo(p, 0);
		p.update(16);
		assertEquals(2, p.getNbValidCheckPoints());
		assertEquals(1, p.getNbCompletedLaps());
		// Two 16 ms updates make a total of 32; reaching checkpoint 0 closes lap 0 with a time of
		// 16, and 2 valid checkpoints count as 10% of the 10-turn race.
		assertEquals(16, p.getLapTime(0));
		assertEquals(32, p.getTotalRaceTime());
		assertEquals(10f, p.getTrackPercent(), 1e-4);
	}

	@Test
	public void rankingPutsProgressFirstAndInfiniteLoopsLast() throws Exception {
		Pod first = pod(track, pods, 1, false);
		first.startRace();
		moveTo(first, 1);
		first.update(16);
		Pod second = pod(track, pods, 1, false);
		Pod outOfArea = pod(track, pods, 1, false);
		// A second disqualification keeps the first cause: outOfArea still reports OUT_OF_AREA and
		// ranks above the pod that only looped.
		outOfArea.disqualify(EDisqualifyCause.OUT_OF_AREA);
		outOfArea.disqualify(EDisqualifyCause.INFINITE_LOOP);
		Pod looping = pod(track, pods, 1, false);
		looping.disqualify(EDisqualifyCause.INFINITE_LOOP);

		// The pods are given in reverse of the expected order, so the sort has to move each one.
		List<Pod> ranking = new ArrayList<Pod>(Arrays.asList(looping, outOfArea, second, first));
		Collections.sort(ranking, Pod.TargetComparator);
		assertEquals(Arrays.asList(first, second, outOfArea, looping), ranking);
		assertEquals(EDisqualifyCause.OUT_OF_AREA, outOfArea.getDisqualificationCause());
		assertNull(second.getDisqualificationCause());
	}

	@Test
	public void resultsPrintEachPlayersMeanRank() {
		// Mean rank (1 + 2 + 2) / 3, expected as 1,666 followed by a tab and the name. System.out
		// is swapped to capture the output, and the finally block puts it back even when
		// displayResults throws.
		Results.addResult("results-test", 1);
		Results.addResult("results-test", 2);
		Results.addResult("results-test", 2);
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		try {
			Results.displayResults();
		}
		finally {
			System.setOut(out);
		}
		assertTrue(printed.toString(), printed.toString().contains("1,666\tresults-test"));
	}

}
