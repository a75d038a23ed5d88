/*
 * Steers a race pod one tick at a time: each call to process reads battery, boost and checkpoint
 * data, chooses between heading for a charging checkpoint or racing to the next one, then sets
 * color, name, turn and throttle. Fields carry state between calls, so the charging flag, colors
 * and alpha left by one tick shape the next.
 */
package fr.velmetro.codingdojo.students;

import fr.velmetro.codingdojo.game.Pod;
import fr.velmetro.codingdojo.game.PodPlugIn;

public class Student64 extends PodPlugIn {

    // - Variable
    // bazar
    float distance;
    float nivBatterie;
    /**
     * Keeps its value across calls: set true below 20 battery and false from 95, so between those
     * levels the pod keeps last tick's choice.
     */
    boolean needCharging = false;
    int nbMaxCheckpoint;
    int numNextCheckpoint;
    float chargeBoost;
    float x;
    float y;
    float angle;
    float correctionAngle;
    // Colors
    int r = 0;
    int g = 191;
    int b = 255;
    int a = 255;

    public Student64(final Pod pod) {
        super(pod);

    }

    @Override
    public void process(final int tick) {
        // Uses the battery level stored by the previous call, since it is refreshed only below; on
        // the first call it is 0, giving alpha 0, while 40 gives 40*255/100 = 102.
        a = (int)(nivBatterie * 255 / 100);
        selectShip(11);
        // The r, g, b values chosen later in this call only show on the next call.
        setPlayerColor(r,g,b,a);

        // Init
        nbMaxCheckpoint = getNbRaceCheckPoints();
        nivBatterie = getShipBatteryLevel();
        chargeBoost = getShipBoostLevel();

        int nextCheckPointIndex = getNextCheckPointIndex();
        float PodToNextCheckpointX = getCheckPointX(nextCheckPointIndex) - getShipPositionX();
        float PodToNextCheckpointY = getCheckPointY(nextCheckPointIndex) - getShipPositionY();
        distance = abs(sqrt(PodToNextCheckpointX * PodToNextCheckpointX + PodToNextCheckpointY * PodToNextCheckpointY));

// ________________________________________ Batterie _____                              ____________///

        int  NextCkptAfterNaxtCkpt = (getNbValidCheckPoints() + 1) % getNbRaceCheckPoints();
        int  PreviousNaxtCkpt = (getNbValidCheckPoints() - 1) % getNbRaceCheckPoints();
        // Java's % keeps the sign, so 0 validated gives -1, clamped here to checkpoint 0.
        if  (PreviousNaxtCkpt<0) PreviousNaxtCkpt = 0 ;
        //---------------------------------------------------------------------------------------- Find the ckpt with Station
        for (int i = 0; i <= nbMaxCheckpoint; i++) { // Find the ckpt with Station

            if(isCheckPointCharging(i)){  // if there is a Station
                numNextCheckpoint = i;
            }// If there is a Station --
        }// For

        if (nivBatterie < 20) {
            needCharging = true;

        } else if (nivBatterie >= 95) {
            needCharging = false;
        }
        if (needCharging == true) { //If charging needed

            setPlayerName("Merde la batterie!");
            r = 255;
            g = 0;
            b = 0;
            //___________________________________________________________________________________________ set The station as the destination then : ________________________//

            x = getCheckPointX(numNextCheckpoint);
            y = getCheckPointY(numNextCheckpoint);

            // Calculer l'angle souhaité pour atteindre le checkpoint de recharge
            float desiredAngle = getAbsoluteAngleFromPositions(getShipPositionX(), getShipPositionY(), x, y);
            angle = getRelativeAngleDifference(getShipAngle(), desiredAngle);
            turn(angle);  // Tourne vers l'angle de recharge

            float X_Precedent = getCheckPointX(PreviousNaxtCkpt); // Calcul de l'angle que font les 2 cercles : Arrivée et NextCkpt sur lequel le pod veux atterir
            float Y_Precedent = getCheckPointY(PreviousNaxtCkpt);
            float desiredAngleX = getAbsoluteAngleFromPositions(X_Precedent, Y_Precedent, x, y);

            // Cuts throttle only when the pod sits within 0.5 of the station on both axes, moves
            // faster than 0.4 and is below 95 battery; distance here is still measured to the next
            // race checkpoint, not to the station.
            if (distance > 3 && (getShipSpeed() > 0.4) && getShipPositionY() >= (y-0.5) && getShipPositionY() <= (y+0.5) && getShipPositionX() >= (x-0.5) &&  getShipPositionX() <= (x+0.5) && (nivBatterie < 95f)){
                accelerateOrBrake(0f);
            }
            else accelerateOrBrake(0.6f);
        }//fin si besoin charge
        // si besoin de se recharger

///──────────────────────────────────────────────────────────────────────────────────Else──────────────────────────────────────────────────────////////////
//Pas besoin de charge

        else
        {

            setPlayerName("vaiss’ho my god");

            r = 0;
            g = 191;
            b = 255;


            int nextCheckpointIndex = getNextCheckPointIndex();

            x = getCheckPointX(nextCheckpointIndex);
            y = getCheckPointY(nextCheckpointIndex);


            float AxeX = 0f ;
            float AxeY = 0f ;

            float desiredAngle = getAbsoluteAngleFromPositions(getShipPositionX(), getShipPositionY(), x, y);
//-------------------------------------------------- correction 1 ------------------------------------------
            float X_Current = getShipPositionX();
            float X_Next = getCheckPointX(nextCheckpointIndex);

            float Y_Current = getShipPositionY();
            float Y_Next = getCheckPointY(nextCheckpointIndex);



            float Normal1 =getAbsoluteAngleFromPositions(getCheckPointX(PreviousNaxtCkpt), getCheckPointY(PreviousNaxtCkpt), x, y);


            // Farther than 1 from the next checkpoint, the pod aims straight at it.
            if (distance > 1) {

                angle = getRelativeAngleDifference(getShipAngle(), desiredAngle);
                turn(angle);
            }


            else{
                // Close in, it aims along the line from the next checkpoint toward the one after
                // it, so it leaves facing onward.
                AxeX = getCheckPointX(NextCkptAfterNaxtCkpt);
                AxeY = getCheckPointY(NextCkptAfterNaxtCkpt);
                desiredAngle = getAbsoluteAngleFromPositions(getCheckPointX(getNextCheckPointIndex()), getCheckPointY(getNextCheckPointIndex()), AxeX, AxeY);
                angle = getRelativeAngleDifference(getShipAngle(), desiredAngle);
                turn(angle);
            }


            // Within 3 of the checkpoint and faster than 0.4, throttle halves from 0.6 to 0.3.
            if(distance<3 && getShipSpeed() > 0.4) accelerateOrBrake(0.3f);
            else accelerateOrBrake(0.6f);

        }//fin else
    }//Process
}//StudentClass
