/*
 * Steers a racing pod toward its next checkpoint on each call to process, turning a fixed step
 * toward the side the target lies on and adjusting speed. When the next checkpoint charges,
 * process uses the battery mode, otherwise the normal mode. Both modes write the shared diffAngle
 * field, which the normal mode then reads to decide on boosting.
 */
package fr.velmetro.codingdojo.students;

import fr.velmetro.codingdojo.game.Pod;
import fr.velmetro.codingdojo.game.PodPlugIn;

public class Student13 extends PodPlugIn {

	public Student13(Pod pod) {
		super(pod);
	}

	boolean isCharging = false;
	float diffAngle;

	float getDist() {
		int nextCPindex = getNextCheckPointIndex();
		float dist = sqrt((float) (Math.pow(getShipPositionX() - getCheckPointPositionX(nextCPindex), 2) + Math.pow(getShipPositionY() - getCheckPointPositionY(nextCPindex), 2)));
		return dist;
	}

	float getDistNEXT() {
		int nextCPindex = getNextCheckPointIndex() + 1;
		float dist = sqrt((float) (Math.pow(getShipPositionX() - getCheckPointPositionX(nextCPindex), 2) + Math.pow(getShipPositionY() - getCheckPointPositionY(nextCPindex), 2)));
		return dist;
	}

	float getAngle() {
		int nextCPindex = getNextCheckPointIndex();
		float VA = getCheckPointPositionX(nextCPindex) - getShipPositionX();
		float AC = getCheckPointPositionY(nextCPindex) - getShipPositionY();
		float VAC = atan2(AC, VA);
		float Convert = (float) Math.toDegrees(VAC);
		return Convert;
	}

	float getAngleNEXT() {
		int nextCPindex = (getNextCheckPointIndex() + 1) % getNbRaceCheckPoints();
		float VA = getCheckPointPositionX(nextCPindex) - getShipPositionX();
		float AC = getCheckPointPositionY(nextCPindex) - getShipPositionY();
		float VAC = atan2(AC, VA);
		float Convert = (float) Math.toDegrees(VAC);
		return Convert;
	}

	void ModeNormal() {
		if (getDist() < 2.7f && getShipSpeed() > 3.5) {
			// Near the checkpoint at speed, it aims at the following checkpoint and brakes. Adding
			// 3600 keeps the % operand non-negative, since Java's % keeps the dividend's sign:
			// target 10, heading 350 gives 3260 % 360 = 20, below 180, so turn(5).
			diffAngle = (getAngleNEXT() - getShipAngle() + 3600) % 360;
			if (diffAngle < 180) {
				turn(5);
			} else {
				turn(-5);
			}
			incSpeed(-0.8f);

		} else {
			diffAngle = (getAngle() - getShipAngle() + 3600) % 360;
			if (diffAngle < 180) {
				turn(5);
			} else {
				turn(-5);
			}
			incSpeed(1.0f);

		}
		// Boosts only when nearly aligned with the target just chosen, the boost level is exactly
		// 100, and the checkpoint is more than 6 away.
		if (diffAngle < 1 && getShipBoostLevel() == 100.0f && getDist() > 6) {
			useBoost();
		}

	}

	boolean isChargor() {
		int nextCheck = getNextCheckPointIndex();
		boolean question = isCheckPointCharging(nextCheck);
		return question;
	}

	void ModeBatterie() {
		// Below 20 battery it steers for the charging checkpoint, slowing within distance 5 when
		// speed exceeds 2. At 20 or more it races normally.
		if (getShipBatteryLevel() < 20.0f) {
			if (getDist() < 5 && getShipSpeed() > 2) {
				diffAngle = (getAngle() - getShipAngle() + 3600) % 360;
				if (diffAngle < 180) {
					turn(5);
				} else {
					turn(-5);
				}
				incSpeed(-1.0f);
			} else {
				diffAngle = (getAngle() - getShipAngle() + 3600) % 360;
				if (diffAngle < 180) {
					turn(5);
				} else {
					turn(-5);
				}
				incSpeed(1.0f);
			}
		} else {
			ModeNormal();
		}
	}

	@Override
	public void process(int delta) {
		// Name, ship and colour are set again on every call.
		setPlayerName("Student13");
		selectShip(28);
		setPlayerColor(255, 255, 255, 255);

		if (isChargor()) {
			ModeBatterie();
		} else {
			ModeNormal();
		}
	}

}
