/*
 * Drives one pod with a charging latch that persists across ticks, much like the sibling logic.
 * This version stops on the charger at 0.4 units, turns toward the following checkpoint whenever
 * it is close and aligned regardless of that checkpoint's angle, and boosts only on long aligned
 * runs.
 */
package fr.velmetro.codingdojo.students;

import fr.velmetro.codingdojo.game.Pod;
import fr.velmetro.codingdojo.game.PodPlugIn;

public class Student89 extends PodPlugIn {
   
   boolean isCharging = false;

   /**
    * Heading error to a checkpoint, clamped to plus or minus 5 degrees; an error of -12 gives -5.
    */
   float __getTurnFromIndexCP (int indexCheckPoint) {
      float angle = 0;
      float cpx = getCheckPointX(indexCheckPoint);
      float cpy = getCheckPointY(indexCheckPoint);
      float ix = getShipPositionX();
      float iy = getShipPositionY();

      angle = atan2(cpy - iy, cpx - ix);
      float turn = __getDiffAng(getShipAngle(), angle);
      if ( turn < -5.0f ) {
         turn = -5.0f;
      }
      else if (turn > 5.0f) {
         turn = 5.0f;
      }
      return turn;
   }

   /**
    * Wraps a difference into -180..180; going from -170 to 170 gives 340, wrapped to -20.
    */
   float __getDiffAng(float ang1, float ang2) {
      float diff = ang2 - ang1;
      if (diff < -180.0f) {
         diff += 360.0f;
      }
      if (diff > 180.0f) {
         diff -= 360.0f;
      }
      return diff;
   }

   float __addAngles(float ang1, float ang2) {
      float add = ang1 + ang2;
      if (add < -180.0f) {
         add += 360.0f;
      }
      if (add > 180.0f) {
         add -= 360.0f;
      }
      return add;
   }

   float __getDist(float x1, float y1, float x2, float y2) {
      float dx = x2 - x1;
      float dy = y2 - y1;
      float dist = sqrt(dx*dx+dy*dy);
      return dist;
   }

   public Student89( Pod pod ) {
      super( pod );
   }

   @Override
   public void process( int tick ) {
      setPlayerName("[Orbit]");
      selectShip(18);
      setPlayerColor(96, 96, 255, 192);

      // Starts charging at 20 or less. The separate stop threshold keeps the mode stable in
      // between.
      if (getShipBatteryLevel() <= 20 && !isCharging) {
         isCharging = true;
      }
      if (getShipBatteryLevel() >= 99 && isCharging) {
         isCharging = false;
      }

      float ix = getShipPositionX();
      float iy = getShipPositionY();
      float curAngle = getShipAngle();

      if (isCharging) {
         int charge = -1;
         // The first charging checkpoint by index is chosen; the loop breaks at the first match.
         for (int cp = 0; cp < getNbRaceCheckPoints(); cp++ ) {
            if (isCheckPointCharging(cp)){
               charge = cp;
               break;
            }
         }
         float dist = __getDist(ix, iy, getCheckPointX(charge), getCheckPointY(charge));
         // Speed 6 gives a braking distance of 3.12 units.
         float distBrake = getShipSpeed()* 0.52f;
         // On the charger, within 0.4 units, it holds still by braking and pre-aims at the next
         // race checkpoint.
         if (dist <= 0.4f) {
            turn(__getTurnFromIndexCP(getNextCheckPointIndex()));
            accelerateOrBrake(-1);
            return;
         }
         // Beyond the braking distance it runs at the charger; inside it, it brakes while still
         // steering toward it.
         if (dist > distBrake){
            turn(__getTurnFromIndexCP(charge));
            accelerateOrBrake(0.99f);
            return;
         }
         turn(__getTurnFromIndexCP(charge));
         accelerateOrBrake(-1);
         return;
      }

      int cpIndex = getNextCheckPointIndex();
      int cpIndex2 = (cpIndex + 1)%getNbRaceCheckPoints();
      float cpX1 = getCheckPointX(cpIndex);
      float cpY1 = getCheckPointY(cpIndex);
      float cpX2 = getCheckPointX(cpIndex2);
      float cpY2 = getCheckPointY(cpIndex2);
      float dCp1 = __getDist(ix, iy, cpX1, cpY1);
      float dCp2 = __getDist(ix, iy, cpX2, cpY2);
      float dx1 = cpX1 - ix;
      float dy1 = cpY1 - iy;
      float dx2 = cpX2 - ix;
      float dy2 = cpY2 - iy;
      float cpAngle1 = atan2(dy1, dx1);
      float cpAngle2 = atan2(dy2, dx2);
      float movAngle = atan2(getShipSpeedY(), getShipSpeedX());
      float diffCp1 = __getDiffAng(curAngle, cpAngle1);
      float diffCp2 = __getDiffAng(curAngle, cpAngle2);
      float diffMovCp1 = __getDiffAng(movAngle, cpAngle1);
      float angleToReach = diffCp1;
      float thrust = 0.99f;
      // Fast motion more than 10 degrees off the bearing counts as high drift. Fast, aligned
      // motion within 3 units counts as low drift, meaning arrival is near.
      boolean driftHigh = (getShipSpeed() >= 3 && abs(diffMovCp1) > 10);
      boolean driftLow =  (getShipSpeed() >= 3 && (abs(diffMovCp1) <= 10 && dCp1 <= 3));
      boolean show = abs(diffMovCp1) <= 3 && dCp1 >= 9 && abs(diffCp1) <= 3;

      // On close arrival it always turns toward the following checkpoint and uses slight reverse
      // thrust, whatever that checkpoint's angle.
      if (driftLow) {
         angleToReach = diffCp2;
         thrust = -0.1f;
      }
      else if (driftHigh) {
         // Overshoots the bearing by the drift, clamped to 45 degrees, then converts the target
         // into a turn relative to the heading.
         angleToReach = __getDiffAng(diffCp1, diffMovCp1);
        angleToReach = Math.max(-45, Math.min(45, angleToReach));
        angleToReach = __getDiffAng(curAngle, __addAngles(cpAngle1, angleToReach));
      }

      // Boosts only when motion and nose are within 3 degrees of the checkpoint and it lies at
      // least 9 units away. That tick sends zero turn and zero thrust.
      if (getShipBoostLevel() >= 100) {
         if (show ){
            useBoost();
            angleToReach = 0;
            thrust = 0;
         }
      }
      turn(angleToReach);
      accelerateOrBrake(thrust);
   }
}
