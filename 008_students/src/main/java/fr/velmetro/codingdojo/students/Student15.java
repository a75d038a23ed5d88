package fr.velmetro.codingdojo.students;

import fr.velmetro.codingdojo.game.Pod;
import fr.velmetro.codingdojo.game.PodPlugIn;

public class Student15 extends PodPlugIn {
	public Student15(final Pod p) {
		super(p);
	}

	@Override
	public void process(final int delta) {
		setPlayerName("Student 15"); // YOUR NAME HERE
		selectShip(3);
		setPlayerColor(255, 255, 255, 255);

		final float PosX =getNextCheckPointX();
		final float PosY =getNextCheckPointY();
		final float VposX =getShipPositionX();
		final float VposY =getShipPositionY();
		final float dx=PosX- VposX;
		final float dy=PosY-VposY;
		// Straight-line distance to the next checkpoint, compared below with 2.7 and 7.5; for
		// example dx=3, dy=4 gives 5, so no braking but within boost range.
		final float resultatdistance=sqrt(dx*dx+dy*dy);
		final float check2x=getSecondCheckPointX();
		final float check2y=getSecondCheckPointY();

		System.out.println(resultatdistance);

		getNextCheckPointX();getNextCheckPointY();getShipPositionX();getShipPositionY();getSecondCheckPointX();getSecondCheckPointY();

		// close to the next checkpoint and fast: brake and already aim at the one after
		if (resultatdistance<=2.7&&getShipSpeed()>0.8f)
		{
			incSpeed(-0.75f);
			turnTowardPosition(check2x,check2y);
		}
		else
		{
			incSpeed(1.f);
			turnTowardPosition(PosX,PosY);
		}

		// boost when approaching the first checkpoint after 9 completed laps
		if (getNbCompletedLaps()==9&&getNextCheckPointIndex()==0&&resultatdistance<=7.5f)
		{
			useBoost();
		}
	}
}
