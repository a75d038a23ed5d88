/*
 * Drives a racing pod on each frame by setting its name, ship and colour, boosting, accelerating
 * and steering toward the next checkpoint.
 */
package fr.velmetro.codingdojo.students;

import fr.velmetro.codingdojo.game.Pod;
import fr.velmetro.codingdojo.game.PodPlugIn;

public class Student95 extends PodPlugIn {

	public Student95(Pod p) {
		super(p);
	}
	
	boolean speedcall = false;
	boolean boostvlsap = false;
	
	/**
	 * Identity setters sit inside process, so name, ship and colour are reapplied on every frame
	 * rather than once.
	 */
	public void process(int delta){
		setPlayerName("Student95");
		selectShip(8);
		setPlayerColor(25, 193, 148, 255);
		getShipBoostLevel() ;
		useBoost();
		incSpeed(1.f);
		turnTowardPosition(getNextCheckPointX(), getNextCheckPointY());
		getShipBoostLevel();
	}
}
