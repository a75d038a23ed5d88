package fr.velmetro.codingdojo.students;

import fr.velmetro.codingdojo.game.Pod;
import fr.velmetro.codingdojo.game.PodPlugIn;

import java.awt.Color;

public class Student20 extends PodPlugIn {
	final float colorShiftDuration = 1.75f;
	float hue = 0f;
	/**
	 * Stays 0 when no checkpoint is a charging one.
	 */
	int chargeStationIndex;
	int targetIndex;
	float battery = 100f;
	/**
	 * Starts at infinity so the first frame never counts as passing the target.
	 */
	float distance = Float.POSITIVE_INFINITY;
	float speedVector;
	boolean targetExedded;
	boolean charging;
	boolean drifting;
	Point ship;
	
	final boolean doAnimation = true;
	final float maxSpeed = 7.0f;
	final float minVelocity = 0.75f;
	final float driftMinVelocity = 1.0f;
	final float distanceBeforeDrift = 2f;
	final float breakIntensity = 0.2f;
	final float angleTolerance = 5f;
	final float maxAngleCompensation = 45f;
	boolean isReady;

	public Student20(Pod pod) {
		super(pod);
	}

	private void init() {
		setPlayerName("#RGBot");
		selectShip(1);
		setPlayerColor(255, 255, 255, 255);

		// search for charge station
		for (int i = 0; i < getNbRaceCheckPoints(); i++)
			if (isCheckPointCharging(i)) {
				chargeStationIndex = i;
				break;
			}

		// Set once, so the station search runs only on the first frame.
		isReady = true;
	}

	@Override
	public void process(int frame) {
		// Reset every frame because goTo overwrites the name.
		setPlayerName("#RGBot");
		
		if(!isReady)
			init();
		
		if (doAnimation) {
			// hue step per frame
			hue += 0.009142857551574707;
			if (hue > 1f)
				hue -= 1f;
			Color hsbColor = Color.getHSBColor(hue, 1f, 1f);
			setPlayerColor(hsbColor.getRed(), hsbColor.getGreen(), hsbColor.getBlue(), 255);
		}

		// ship informations
		ship = p(getShipPositionX(), getShipPositionY());
		battery = getShipBatteryLevel();

		/*
		 * charging zone management
		 */
		// is charging ?
		charging = charging ? battery < 75f : battery < 20f;
		// is there an destination to go ?
		targetIndex = charging ? chargeStationIndex : getNextCheckPointIndex();

		// collect destination informations
		Point point = p(getCheckPointX(targetIndex), getCheckPointY(targetIndex));
		// The field still holds last frame's distance; a growing distance marks the target as
		// passed.
		float distance = getDistance(ship, point);

		// have we passed the destination ?
		targetExedded = distance > this.distance;
		this.distance = distance;

		// get speed vector
		speedVector = getAngle(Point.ZERO, p(getShipSpeedX(), getShipSpeedY()));

		// try to get to that point
		goTo(point);
	}

	// command to go to point
	private void goTo(Point point) {
		// calculate target speed
		float targetSpeed = maxSpeed;

		// drift management
		if(distance < distanceBeforeDrift && ! targetExedded) {
			// Close and still approaching: a negative target brakes.
			targetSpeed = -breakIntensity;
			
			// smart drift
			if(getShipSpeed() > driftMinVelocity &&(drifting || abs(getRelativeAngle(speedVector, getAngle(ship, point))) < angleTolerance)) {
				// drift !
				drifting = true;
				setPlayerName("drift");
				
				// calculate new target
				point = p(getCheckPointX(targetIndex+1), getCheckPointY(targetIndex+1));
			}
		} else// stop drift
			drifting = false;
		// Replaces the "drift" name set just above.
		setPlayerName(targetSpeed +"");
		
		// avoid unit error
		if(getShipSpeed() < minVelocity)
			targetSpeed = Math.max(targetSpeed, minVelocity*3);
		
		loockAt(point, ! drifting);

		// apply speed
		accelerateOrBrake(targetSpeed);
	}

	/**
	 * Steers toward point, offset against the velocity direction by at most 45 degrees; e.g.
	 * target 90, velocity 100 gives aim 80.
	 */
	private void loockAt(Point point, boolean compensateDrift) {
		// calculate target angle
		float angle = getAngle(ship, point);
				
		if(compensateDrift) {
			float r;
			float compensation;
			if( (r = getRelativeAngle(angle, speedVector)) <0) {
				compensation = Math.max(-maxAngleCompensation, r);
			} else {
				compensation = Math.min(maxAngleCompensation, r);
			}
			angle -= compensation;
			
			// print compensation
			print(compensation);
		}

		// turn
		turn(getRelativeAngle(getShipAngle(),angle));
	}

	// compute distance between two points
	public float getDistance(Point a, Point b) {
		return sqrt(Mathf.pow(b.x - a.x, 2) + Mathf.pow(b.y - a.y, 2));
	}

	// compute angle between two points, in degrees as getShipAngle
	public float getAngle(Point a, Point b) {
		return (float) Math.toDegrees(atan2(b.y - a.y, b.x - a.x));
	}

	// compute the relative angle between two angles
	public static float getRelativeAngle(float currentangle, float targetangle) {
		float result;
		result = targetangle - currentangle;
		// A single wrap: target 170, current -170 gives 340, returned as -20.
		if (result > +180)
			result -= 360;
		else if (result < -180)
			result += 360;

		return result;
	}

	// instead to do: new Point(x, y)
	private static Point p(float x, float y) {
		return new Point(x, y);
	}

	private static void print(Object s) {
		System.out.println(s);
	}
}
