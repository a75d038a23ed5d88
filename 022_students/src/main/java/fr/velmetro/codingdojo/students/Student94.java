/*
 * Steers a pod on every frame through the base-class controls called from process. Two helpers
 * measure the straight-line distance from the ship to the next and to the previous checkpoint.
 * process either brakes toward the checkpoint after next or accelerates toward the next one, then
 * may fire the boost just after a checkpoint is passed.
 */
package fr.velmetro.codingdojo.students;

import fr.velmetro.codingdojo.game.Pod;
import fr.velmetro.codingdojo.game.PodPlugIn;

public class Student94 extends PodPlugIn {
  public Student94(Pod pod) {
    super(pod);
  }

  /**
   * Euclidean length of the vector (x, y), so (3, 4) gives 5.
   */
  float dist(float x, float y) {
    float dist = 0.0f;
    dist = sqrt(x * x + y * y);
    return (dist);

  }

  /**
   * Recomputed from the current ship position on each call, so one frame may evaluate it several
   * times.
   */
  float getNextCheckpointDistance2() {
    float dx = getNextCheckPointX() - getShipPositionX();
    float dy = getNextCheckPointY() - getShipPositionY();

    float distanceX = this.dist(dx, dy);
    return (distanceX);
  }

  float distance(float x, float y) {
    float x2 = 0.0f;
    x2 = sqrt(x * x + y * y);
    return (x2);

  }

  float getPreviousCheckpointDistance2() {

    float sx = getPreviousCheckPointX() - getShipPositionX();
    float sy = getPreviousCheckPointY() - getShipPositionY();

    float d = this.distance(sx, sy);
    return (d);
  }

  @Override
  public void process(int delta) {
    setPlayerName("student 94");
    selectShip(2);
    setPlayerColor(0xFF, 0x3C, 0xFF, 150);

    // Close to the next checkpoint at high speed: brake and aim at the one after it
    if (((getShipSpeed()) > 2.7 && (getNextCheckpointDistance2() < 2) && (getNextCheckpointDistance2() > 0.1))) {
      incSpeed((float) -1.0);
      turnTowardPosition(getSecondCheckPointX(), getSecondCheckPointY());
    } else {

      incSpeed((float) 0.85);
      turnTowardPosition(getNextCheckPointX(), getNextCheckPointY());
    }

    // Boost right after leaving a checkpoint when the next one is far away
    if ((getShipBoostLevel() == 100) && (getShipBatteryLevel() > 75) && (getPreviousCheckpointDistance2() > 0.3f)
        && ((getPreviousCheckpointDistance2() < 0.4)) && (((getNextCheckpointDistance2() > 6)))) {
      // Fires only with a full boost gauge, battery above 75, the ship 0.3 to 0.4 past the
      // previous checkpoint and the next one more than 6 away.
      useBoost();

      if ((this.getNextCheckpointDistance2() < 6) && (this.getNextCheckpointDistance2() > 0.5))
        incSpeed((float) -1.0);
    }

  }

}
