/*
 * Steers one racing pod each tick by choosing a target checkpoint, turning toward it or the one
 * after it, setting throttle and firing the boost on straight runs. When the battery runs low it
 * detours to the nearest charging checkpoint instead. The isCharging and condi flags persist
 * between ticks. The angle helper wraps at 180 and 360, so angles are handled in degrees.
 */
package fr.velmetro.codingdojo.students;

import fr.velmetro.codingdojo.game.Pod;
import fr.velmetro.codingdojo.game.PodPlugIn;

import java.util.Random;

public class Student54 extends PodPlugIn {

    private float __getdist(float x, float y, float tx, float ty) {
        float dx = (tx - x);
        float dy = (ty - y);
        return sqrt(dx * dx + dy * dy);
    }

    /**
     * Returns the signed turn from v1 to v2, folded into -180..180; for example, v1 = 170 and v2 =
     * -170 give -340, and adding 360 yields 20.
     */
    private float __getDiffAngle(float v1, float v2) {
        float d;
        if ((d = v2 - v1) < -180) {
            d += 360;
        }
        if (d > 180) {
            d -= 360;
        }
        return d;
    }

    /**
     * Bearing from point (v1, v2) to point (v3, v4), passed to atan2 as dy then dx.
     */
    private float __getAbsAngle(float v1, float v2, float v3, float v4) {
        return atan2(v4 - v2, v3 - v1);
    }

    /**
     * Charging mode switches on at a low battery level and off only near full, so the pod does not
     * flip between modes every tick.
     */
    boolean isCharging;

    public Student54(Pod pod) {
        super(pod);
        isCharging = false;
    }
    boolean isFar = false;
    boolean condi = false;
    int[] array = {237, 17, 28, 237, 17, 28, 17, 233, 237, 17, 237, 65, 245, 245, 12, 245, 161, 5};
    Random random = new Random();

    // Picks a random colour once per lap, near the end of the lap
    private void rgb() {
        float e;

        // condi latches after the first tick past 95%, so only one colour is picked per lap; it
        // resets only when the lap percent reads exactly 0.
        if ((e = getLapPercent()) > 95 && !condi) {

            setPlayerColor(array[random.nextInt(array.length)], array[random.nextInt(array.length)], array[random.nextInt(array.length)], 255);
            condi = true;

        } else if (e == 0) {

            condi = false;

        }
    }

    /**
     * Starts with a 1e9 sentinel distance and returns -1 when no checkpoint is charging.
     */
    private int __getNearestChargingCheckPointIndex(float x, float y) {
        int r = -1;
        float l = 1e9f;
        float d;
        for (int i = 0; i < getNbRaceCheckPoints(); i++) {
            if (isCheckPointCharging(i)) {
                if ((d = __getdist(x, y, getCheckPointX(i), getCheckPointY(i))) < l) {
                    r = i;
                    l = d;
                }
            }
        }
        return r;
    }


    public void process(int tick) {

        setPlayerName("[Romuald V2.0]");
        selectShip(35);
        rgb();


        float x, y, a;

        x = getShipPositionX();
        y = getShipPositionY();
        a = getShipAngle();

        int idc;
        // The index wraps around the lap; with 5 checkpoints, idc 4 gives nidc 0.
        int nidc = (idc = getNextCheckPointIndex()) + 1;
        nidc %= getNbRaceCheckPoints();

        float sx, sy, ex, ey;
        sx = getCheckPointX(idc);
        sy = getCheckPointY(idc);
        ex = getCheckPointX(nidc);
        ey = getCheckPointY(nidc);

        float da, d, na, nd, nda, nna, ada;
        da = __getDiffAngle(a, na = __getAbsAngle(x, y, sx, sy));
        d = __getdist(x, y, sx, sy);

        nda = __getDiffAngle(a, nna = __getAbsAngle(x, y, ex, ey));
        nd = __getdist(x, y, ex, ey);

        // Angle between the direction of travel and the bearing to the target, which measures how
        // far the pod is drifting off line.
        ada = __getDiffAngle(__getAbsAngle(0, 0, getShipSpeedX(), getShipSpeedY()), na);

        // gestion charge batterie
        if (!isCharging) {
            // && binds tighter than ||, so charging starts at 13 or below, or at 18 or below when
            // the current target itself charges.
            if (getShipBatteryLevel() <= 13 || isCheckPointCharging(idc) && getShipBatteryLevel() <= 18) {
                isCharging = true;
            }
        } else if (getShipBatteryLevel() >= 99) {
            isCharging = false;
        }
        float cd;
        if (isCharging) {

            int ncci = __getNearestChargingCheckPointIndex(x, y);
            float cda = __getDiffAngle(a, __getAbsAngle(x, y, getCheckPointX(ncci), getCheckPointY(ncci)));
            // Within 4 units it crawls, holding speed between 1 and 2; under 0.5 units it brakes
            // and faces the race target.
            if ((cd = __getdist(x, y, getCheckPointX(ncci), getCheckPointY(ncci))) <= 4) {
                if (cd >= 0.5f) {
                    turn(cda);
                    if (getShipSpeed() <= 1) {
                        accelerateOrBrake(0.66f);
                    }

                    if (getShipSpeed() >= 2) {
                        accelerateOrBrake(-1);

                    }
                } else {
                    turn(da);
                    if (getShipSpeed() > 0) {
                        accelerateOrBrake(-1);
                    }
                }
            } else {
                turn(cda);
                accelerateOrBrake(1.0f);
            }
        }

        if (!isCharging) {
            // Close to the checkpoint and heading at it: aim for the following one
            if (d <= getShipSpeed() / 3 && abs(ada) <= 16) {

                if (abs(nda) < 13) {

                    accelerateOrBrake(1.0f);

                } else {

                    accelerateOrBrake(-1);

                }
                turn(nda);
            } else {


                // When moving fast and drifting, it turns by only a third of the drift angle.
                if (getShipSpeed() >= 4 && abs(ada) >= 13) {

                    turn(ada / 3);

                } else {

                    turn(da);
                }
                accelerateOrBrake(1.0f);

                if (abs(ada) <= 9 && abs(da) <= 9) {
                    // Boosts only when aligned and either far from the target or when the next
                    // checkpoint is nearly straight ahead.
                    if (d >= 10 || abs(nda) <= 18 && nd >= 10) {
                        if (getShipBatteryLevel() >= 13 && getShipBoostLevel() >= 100) {
                            useBoost();
                        }
                    }
                }
            }
        }
    }

}
