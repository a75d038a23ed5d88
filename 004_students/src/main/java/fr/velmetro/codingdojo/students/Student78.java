/*
 * Drives one pod each tick, in one of two modes chosen by a battery latch in isCharging that
 * persists across calls to process. In charging mode it steers to the closest charging checkpoint
 * and creeps onto it. In race mode it aims at the next checkpoint, turns toward the one after as
 * the next is reached, and uses the boost on straight, well-aligned runs.
 */
package fr.velmetro.codingdojo.students;

import fr.velmetro.codingdojo.game.Pod;
import fr.velmetro.codingdojo.game.PodPlugIn;

public class Student78 extends PodPlugIn {

   public Student78(Pod pod) {
      super(pod);
   }

   /**
    * Latch kept between ticks: once set at low battery, the pod keeps charging until the level
    * reaches 99.
    */
   boolean isCharging = false;

   boolean isFar = false;

   private float __getdist(float x1, float y1, float x2, float y2) {
      float dx = x2 - x1;
      float dy = y2 - y1;
      float dist = sqrt(dx*dx+dy*dy);
      return dist;
   }

   /**
    * Wraps a raw difference into -180..180 with at most one add or subtract of 360; for example
    * 170 to -170 gives -340, wrapped to 20.
    */
   private float __getDiffAngle(float angle1, float angle2) {
      float angleBetween = angle2-angle1;
      if (angleBetween < -180.0f) angleBetween += 360;
      if (angleBetween > 180.0f) angleBetween -= 360;
      return angleBetween;
   }

   private float __getAbsAngle(float x1, float y1, float x2, float y2) {
      return atan2(y2-y1, x2-x1);
   }

   /**
    * Linear scan where the huge start value acts as infinity; the strict comparison keeps the
    * lowest index on equal distances, and -1 comes back when no checkpoint charges.
    */
   private int __getNearestChargingCheckPointIndex(float shipX, float shipY) {
      float bestDist = 1000000000.0f;
      int bestIndexCp = -1;
      for(int cp = 0 ; cp < getNbRaceCheckPoints() ; cp ++) {
         if (!isCheckPointCharging(cp)) continue;
         float cpX = getCheckPointX(cp);
         float cpY = getCheckPointY(cp);
         float dist = __getdist(shipX, shipY, cpX, cpY);
         if (dist >= bestDist) continue;
         bestDist = dist;
         bestIndexCp = cp;
      }
      return bestIndexCp;
   }

   @Override
   public void process( int tick ) {
      setPlayerName("[Falcon]");
      selectShip(35);
      setPlayerColor(96, 255, 96, 192);

      float shipX = getShipPositionX();
      float shipY = getShipPositionY();
      float shipAngle = getShipAngle();

      int cpIndex = getNextCheckPointIndex();
      // Wraps past the last checkpoint; with 5 checkpoints, index 4 gives 0.
      int cpIndex2 = (cpIndex + 1)%getNbRaceCheckPoints();

      float nextCpX = getCheckPointX(cpIndex);
      float nextCpY = getCheckPointY(cpIndex);
      float next2CpX = getCheckPointX(cpIndex2);
      float next2CpY = getCheckPointY(cpIndex2);

      float shipAngleToNextCp = __getAbsAngle(shipX, shipY, nextCpX, nextCpY);
      float distToNextCp = __getdist(shipX, shipY, nextCpX, nextCpY);
      float nextAngleToTurn = __getDiffAngle(shipAngle, shipAngleToNextCp);

      float shipAngleToNext2Cp = __getAbsAngle(shipX, shipY, next2CpX, next2CpY);
      float distToNext2Cp = __getdist(shipX, shipY, next2CpX, next2CpY);
      float next2AngleToTurn = __getDiffAngle(shipAngle, shipAngleToNext2Cp);

      // Angle between the direction of motion and the bearing to the next checkpoint, which
      // measures sideways drift.
      float diffAngleNextCpMove = __getDiffAngle(__getAbsAngle(0, 0, getShipSpeedX(), getShipSpeedY()), shipAngleToNextCp);

      // gère la charge
      if (!isCharging) {
         // Starts charging at 13 or less, or at 18 or less when the next checkpoint charges
         // anyway; the gap up to 99 keeps the mode from flipping every tick.
         if (getShipBatteryLevel() <= 13 || (isCheckPointCharging(cpIndex) && getShipBatteryLevel() <= 18)) isCharging = true;
      }
      else {
         if (getShipBatteryLevel() >= 99) isCharging = false;
      }

      if (isCharging) {
         int closestCheckpointIndex = __getNearestChargingCheckPointIndex(shipX, shipY);
         float nextAngleToTurnRecharge = __getDiffAngle(shipAngle, __getAbsAngle(shipX, shipY, getCheckPointX(closestCheckpointIndex), getCheckPointY(closestCheckpointIndex)));
         float distCharge = __getdist(shipX, shipY, getCheckPointX(closestCheckpointIndex), getCheckPointY(closestCheckpointIndex));
         // Within 4 units it creeps in, accelerating lightly at speed 1 or less, braking at 2 or
         // more, and coasting in between. Inside 0.5 it brakes while already facing the next race
         // checkpoint.
         if (distCharge <= 4) {
            if (distCharge >= 0.5f) {
               turn(nextAngleToTurnRecharge);
               if (getShipSpeed() <= 1) accelerateOrBrake(0.66f);
               if (getShipSpeed() >= 2) accelerateOrBrake(-1.0f);
            } else {
               turn(nextAngleToTurn);
               if (getShipSpeed() > 0) accelerateOrBrake(-1.0f);
            }
         }
         else {
            turn(nextAngleToTurnRecharge);
            accelerateOrBrake(1.0f);
         }
      }
      // end gère la charge

      if (!isCharging) {
         // When the checkpoint is closer than a third of the speed (speed 9 gives 3 units) and
         // motion points at it within 16 degrees, it steers toward the following checkpoint, with
         // full thrust only if that one lies within 13 degrees. The return skips the rest.
         if (distToNextCp <= getShipSpeed()/3f && abs(diffAngleNextCpMove) <= 16) {
            if (abs(next2AngleToTurn) < 13) {
               accelerateOrBrake(1.0f);
            } else {
               accelerateOrBrake(-1.0f);
            }
            turn(next2AngleToTurn);
            return;
         }
         // At speed 4 or more with 13 degrees of drift or more, it turns by a third of the drift
         // to bring the velocity back onto the checkpoint.
         if (getShipSpeed() >= 4 && abs(diffAngleNextCpMove) >= 13) {
            turn(diffAngleNextCpMove/3f);
         }
         else {
            turn(nextAngleToTurn);
         }
         accelerateOrBrake(1.0f);

         // Boosts only when heading and motion are both within 9 degrees, the straight is long
         // enough, battery is at least 13 and the boost is full.
         if (abs(diffAngleNextCpMove) <= 9 && abs(nextAngleToTurn) <= 9 && ((distToNextCp >= 10) || (abs(next2AngleToTurn) <= 18 && (distToNext2Cp >=10))) && getShipBatteryLevel() >= 13 && getShipBoostLevel() >= 100) useBoost();
      }
   }
   
}
