/*
 * Steers a racing pod toward its next checkpoint on each update. It works out the distance and
 * bearing to that checkpoint, then turns by the gap between the bearing and the ship's heading. It
 * then brakes or accelerates depending on how close and fast the ship is.
 */
package fr.velmetro.codingdojo.students;

import fr.velmetro.codingdojo.game.Pod;
import fr.velmetro.codingdojo.game.PodPlugIn;

public class Student42 extends PodPlugIn {
	public Student42(Pod p) {
		super(p);
	}

	/**
	 * Returns the Euclidean distance. Arguments come as both X values then both Y values, so call
	 * it as (x1, x2, y1, y2).
	 */
	float Distance2 (float X, 
                 float X2, 
                 float Y, 
                 float Y2) {
		float PretDistance = (float) ((X - X2) * (X - X2) + 
			(Y - Y2) * (Y - Y2));

		float DistanceV = sqrt(PretDistance);

		return DistanceV;

	}

	/**
	 * Player name, ship and colour are set again on every call, before any steering.
	 */
	public void process(int delta) {
		setPlayerName("42x NANIIII !!!!");
		selectShip(29);
		setPlayerColor(987, 200, 300, 400);

		float XC;
		float YC;
		float DistanceV;
		float XV;
		float YV;
		float XX;
		float YY;

		float S = getShipSpeed();
		double ata;
		double Angle;
		double AngleC;
		double Pi = Math.PI;

		XV = getShipPositionX();
		YV = getShipPositionY();

		float AngleV = getShipAngle();

		int NombreDeCheckPoints = getNbRaceCheckPoints();

		int index = getNextCheckPointIndex();

		int index1 = (index + 1) % NombreDeCheckPoints;

		int index0 = (index + NombreDeCheckPoints) % NombreDeCheckPoints;

		XC = getCheckPointPositionX(index);
		YC = getCheckPointPositionY(index);


		YY = (YC - YV);
		XX = (XC - XV);

		DistanceV = Distance2(XV, XC, YV, YC);


		// Direction of the next checkpoint, in degrees
		ata = atan2(YY, XX)*(180/Pi);

		// Turn relative to the ship's heading. For example, a bearing of 90 minus a heading of 30
		// gives 60. No wrapping into a ±180 range is applied, so a heading of 170 and a bearing of
		// -170 give -340.
		Angle = ata - AngleV;

		// Same relative turn while braking.
		AngleC = Angle;


		// Brakes only within 3 units while the speed is above 2, and otherwise accelerates. Both
		// branches turn by the same angle.
		if (DistanceV < 3 && S > 2) {
			incSpeed(-1.0f);
			turn((float)AngleC);
		} else {
			incSpeed(1.0f);
			turn((float)Angle);
		}


	}
}
