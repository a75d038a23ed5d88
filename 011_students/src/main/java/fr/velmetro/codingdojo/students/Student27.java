/*
 * Pod plug-in that, on every process call, re-applies its name, ship and white color, then steers
 * to the next checkpoint and accelerates.
 */
package fr.velmetro.codingdojo.students;

import fr.velmetro.codingdojo.game.Pod;
import fr.velmetro.codingdojo.game.PodPlugIn;

/**
 * Student number 27.
 */
public class Student27 extends PodPlugIn {
	
	public Student27(Pod p){
		super(p);
	}
	
	@Override
	public void process(int delta)
	{
		setPlayerName("Student 27");
		selectShip(1);
		setPlayerColor(255, 255, 255, 255);
		// Steers before accelerating, and the speed step is a fixed 0.5 that does not use delta.
		turnTowardNextCheckPoint();
		incSpeed(.5f);
	}
}
