package fr.velmetro.codingdojo.students;

import fr.velmetro.codingdojo.game.Pod;
import fr.velmetro.codingdojo.game.PodPlugIn;

/**
 * Steers toward the next checkpoint, switching to the one after when close.
 */
public class Student16 extends PodPlugIn
{
    /**
     * Constructor, used in particular to create datamembers and initialize some global values
     * @param p Parent object
     */
    public Student16(Pod p)
    {
        // Invoke superclass constructor just in case (do not remove the following line)
        super(p);
    }

    /**
     * The main method, executed on every frame redrawing
     * @param delta The time in ms since the last call of the same method
     * @see Pod
     */
    @Override
    public void process(int delta) {
        // display player name
        setPlayerName("Student 16");
        // Ship and colour are set again on every frame.
        selectShip(1);
        setPlayerColor(10, 255, 135, 255);
        float NextPositionX = getCheckPointPositionX(getNextCheckPointIndex());
        float NextPositionY = getCheckPointPositionY(getNextCheckPointIndex());
        float SecondPositionX= getSecondCheckPointX();
        float SecondPositionY=getSecondCheckPointY();
        float diffXNext =NextPositionX-getShipPositionX();
        float diffYNext =NextPositionY-getShipPositionY();
        float diffXSecond=SecondPositionX-getShipPositionX();
        float diffYSecond=SecondPositionY-getShipPositionY();
        float calculAngleNext=atan2(diffYNext,diffXNext);
        // atan2 returns radians from -PI to PI, so this scales it to -180 to 180 degrees.
        calculAngleNext=calculAngleNext*180/PI;
        float calculAngleSecond=atan2(diffYSecond,diffXSecond);
        calculAngleSecond=calculAngleSecond*180/PI;
        // Squared distance, then square root: an offset of 3 and 4 gives 5, which is not under the
        // threshold of 4.
        float calculDistance=diffXNext*diffXNext+diffYNext*diffYNext;
        calculDistance=sqrt(calculDistance);
        // close to the next checkpoint: slow down and already aim at the one after
        if (calculDistance<4){
            // advance
            incSpeed(0.5f);
            // face the target
            turnToAngle(calculAngleSecond);
        }
        else {
            // advance
            incSpeed(1f);
            // face the target
            turnToAngle(calculAngleNext);
        }
    }
}
