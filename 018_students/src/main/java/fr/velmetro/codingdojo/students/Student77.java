/*
 * Each process call sets the pod's name, ship and color, then turns it toward the next checkpoint
 * and raises its speed.
 */
package fr.velmetro.codingdojo.students;

import fr.velmetro.codingdojo.game.Pod;
import fr.velmetro.codingdojo.game.PodPlugIn;

public class Student77 extends PodPlugIn {

	public Student77(Pod pod) {
		super(pod);
	};

	public void process(int delta) {
		setPlayerName("PSG - REAL TONIGHT !");
		selectShip(11);
		
		setPlayerColor(255, 215, 0, 255);
		// The checkpoint coordinates are read again on every call, before the speed increase.
		turnTowardPosition(getNextCheckPointX(), getNextCheckPointY());
		incSpeed(+1.0f);
	};

}
