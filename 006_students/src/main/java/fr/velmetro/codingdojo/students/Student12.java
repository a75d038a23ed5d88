/*
 * Pod plug-in that steers one racing ship each time process is called. It sets the player's name,
 * ship and colour, then reads the ship's position and checkpoint coordinates. Near the next
 * checkpoint it slows and aims at the second checkpoint; otherwise it follows the next checkpoint,
 * accelerates and may boost.
 */
package fr.velmetro.codingdojo.students;

import fr.velmetro.codingdojo.game.Pod;
import fr.velmetro.codingdojo.game.PodPlugIn;

public class Student12 extends PodPlugIn {

    public Student12(Pod pod) {
        super(pod);
    }

    /**
     * Name, ship and colour are set again on every call, before any steering happens.
     */
    public void process(int delta) {
        setPlayerName("Sultan 12");
        selectShip(1);
        setPlayerColor(215, 245, 225, 255);

        float px = getShipPositionX();
        float py = getShipPositionY();
        float getNbRaceCC = getNbRaceCheckPoints();
        float checkp1x = getCheckPointPositionX(getNbRaceCheckPoints());
        float checkp1y = getCheckPointPositionY(getNbRaceCheckPoints());
        
        float checkp2x = getNextCheckPointIndex();
        float support = getSecondCheckPointX();
        float support2 = getSecondCheckPointY();

        float pourTurnX = checkp1x - px;
        float pourTurnY = checkp1y - py;
        float objVisuelX = support - px;
        float objVisuelY = support2 - py;
        float angle = getShipAngle();
        float anglep = (float) (Math.atan2(checkp1x, checkp1y) * 180 / Math.PI);
        float angles = (float) (Math.atan2(pourTurnX, pourTurnY) * 180 / Math.PI);
        float norme = checkp1x * checkp1x + checkp1y + checkp1y;
        float diffObjectifAngle = anglep-angle;
        float x2 = getCheckPointPositionX(getNbRaceCheckPoints()) - getShipPositionX();
        float y2 = getCheckPointPositionY(getNbRaceCheckPoints()) - getShipPositionY();
        // Straight-line distance from ship to checkpoint; for offsets 3 and 4 this gives 5.
        float distanceCheckpointN1 = (float) Math.sqrt((x2 * x2) + (y2 * y2));
        float difdistanceangle = distanceCheckpointN1 - angle;
        
        // close to the checkpoint: slow down and aim at the one after it
        if (getNextCheckPointDistance() < 1.4f) {
        	incSpeed(-.8f);
            // support and support2 hold the second checkpoint's coordinates, so the ship turns
            // toward the checkpoint after the next one.
            turnTowardPosition(support, support2);
		} else {
			turnTowardNextCheckPoint();
			incSpeed(1.4f);
			// Boost fires only when the level equals 110 exactly; any other level skips it.
			if ( 	   (getShipBoostLevel() ==110)) {
				useBoost();
			}
		}

    }
}
