/*
 * Each frame, steers the pod toward the next checkpoint at constant thrust, aims past it when
 * close and moving, fires the boost near checkpoint 0 after nine laps, and shows the target index
 * in the name.
 */
package fr.velmetro.codingdojo.students;

import fr.velmetro.codingdojo.game.Pod;
import fr.velmetro.codingdojo.game.PodPlugIn;

public class Student96 extends PodPlugIn {

	public Student96(Pod pod) {
		super(pod);
	}

	@Override
	public void process(int deltaTimeMs) {

		selectShip(20);

		setPlayerColor(192, 192, 192, 255);

		int cible = 0;

		float cpx = getNextCheckPointX();
		float cpy = getNextCheckPointY();
		float scpx = getSecondCheckPointX();
		float scpy = getSecondCheckPointY();
		float spx = getShipPositionX();
		float spy = getShipPositionY();
		float p1 = cpx - spx;
		float p2 = cpy - spy;
		// Straight-line distance to the next checkpoint; offsets 3 and 4 give 5, which is above 4,
		// so the pod keeps aiming at the next checkpoint.
		float resultatdistance = sqrt(p1 * p1 + p2 * p2);

		System.out.println(resultatdistance);

		getNextCheckPointX();
		getNextCheckPointY();
		getShipPositionX();
		getShipPositionY();
		getSecondCheckPointX();
		getSecondCheckPointY();

		// Close to the next checkpoint and moving: aim at the one after it
		if (resultatdistance <= 4 && getShipSpeed() > 0.4f) {
			// Set only in this branch, so the name shows 0 whenever the pod aims at the next
			// checkpoint.
			cible = getNextCheckPointIndex()+1;
			int tour = getNbRaceCheckPoints()+0;
			turnTowardPosition(scpx, scpy);
			incSpeed(0.8f);

		} else {
			incSpeed(0.8f);
			turnTowardPosition(cpx, cpy);
		}

		// Boosts when completed laps equal 9 and the pod is within 7.5 of checkpoint 0.
		if (getNbCompletedLaps() == 9 && getNextCheckPointIndex() == 0 && resultatdistance <= 7.5) {
			useBoost();
		}

		setPlayerName("96_Eclater : " + cible );

	}
}
