package fr.velmetro.codingdojo.students;

import fr.velmetro.codingdojo.game.Pod;
import fr.velmetro.codingdojo.game.PodPlugIn;

/**
 * Steers the pod toward the next checkpoint on every call. All working values are instance fields
 * and carry over between calls.
 */
public class Student70 extends PodPlugIn {

    public Student70(Pod p) {
        super(p);
    }

    // ====================================================================
    //                           Initialisation des variables
    // ====================================================================

    int nbDeTour = 10;  // nombre de tours
    float vaisseauPositionX = 0; // position X du vaisseau
    float xA;
    float vaisseauPositionY = 0; // position Y du vaisseau
    float yA;

    float vaisseauAngle = 0;
    int vaisseauAngleDegreeEntier;

    float vaisseauVitesse;  // vitesse du vaisseau
    float VaisseauVitesseX;   // vitesse du vaisseau en axe X
    float VaisseauVitesseY;  // vitesse du vaisseau en axe Y

    float orientation;  // sens de rotation

    float checkPointPositionX = 0;
    float xB;
    float checkPointPositionY = 0;
    float yB;
    float checkPointPositionXNext = 0;
    float xBNext;
    float checkPointPositionYNext = 0;
    float yBNext;

    float checkPointPositionXSuivant;
    float xC;
    float checkPointPositionYSuivant;
    float yC;

    float checkPointPositionXCharging;
    float xD;
    float checkPointPositionYCharging;
    float yD;

    int checkPointSuivant;
    int checkPointCharging;

    float distance;   // distance vaisseauPosition en (x,y); checkPoint en (x,y)
    float distanceX;
    float distanceY;
    float distanceCharging;

    float angleEnRadian;
    float angleEnDegree;
    int angleEnDegreeEntier;

    float angleEnRadianSuivant;
    float angleEnDegreeSuivant;
    int angleEnDegreeEntierSuivant;

    float angleEnRadianCharching;
    float angleEnDegreeCharging;
    int angleEnDegreeEntierCharging;

    int colorIndexR;
    int colorIndexG;
    float preColorIndexR;
    float preColorIndexG;

    float vitesseAccordee;  // vitesse accordée définit la % entre 0 et 1 (1= 100%)

    float pourcentageTour;
    int nbCheckPointDuTour;

    float etapes;
    float pourcentageEntreDeuxCheck;

    int cpNext;  // checkPoint suivant
    int cpBef;  // checkPoint avant le cp suivant
    float cpBefX; // position X du checkPoint Avant
    float cpBefY; // position Y du checkPoint Avant

    float distanceEntreDeuxCheck; // distance entre deux checkPoint en (x,y)

    float pourcentageTour2;

    int map;

    float niveauBoost;
    float niveauBaterie;

    int nbDeCheckPoint;



    /**
     * Euclidean distance. The arguments are grouped by axis (both x values, then both y values),
     * not by point. Swapping the two values within a pair gives the same result, so getDist(0, 3,
     * 0, 4) is 5.
     */
    float getDist(float x1, float x2, float y1, float y2) {
        final float xtemp = x2 - x1;
        final float ytemp = y2 - y1;
        final float result = sqrt(xtemp * xtemp + ytemp * ytemp);
        return result;
    }

    public void analyseMap() {

        // An index equal to the checkpoint count is kept. Only a larger index resets
        // checkPointSuivant to 0.
        if (getNextCheckPointIndex() <= getNbRaceCheckPoints()) {
            checkPointSuivant = getNextCheckPointIndex();
        } else {
            checkPointSuivant = 0;
        }
        checkPointPositionXSuivant = getCheckPointPositionX(getNextCheckPointIndex() + 1);
        checkPointPositionYSuivant = getCheckPointPositionY(getNextCheckPointIndex() + 1);
        xC = checkPointPositionXSuivant;
        yC = checkPointPositionYSuivant;


//+++++++++++++++++++++++++++++++Point A +++++++++++++++++++++++++++++++++++++++++
        //  l'orientation du  VAISSEAU est en degrés

        vaisseauPositionX = getShipPositionX(); // récupère la position X du vaisseau
        xA = vaisseauPositionX;

        vaisseauPositionY = getShipPositionY(); // retourne la position Y du vaisseau
        yA = vaisseauPositionY;


//+++++++++++++++++++++++++++++++Point B +++++++++++++++++++++++++++++++++++++++++
        checkPointPositionX = getCheckPointPositionX(getNextCheckPointIndex());
        xB = checkPointPositionX;

        checkPointPositionY = getCheckPointPositionY(getNextCheckPointIndex());
        yB = checkPointPositionY;

        //+++++++++++++++++++++++++++++++Point D +++++++++++++++++++++++++++++++++++++++++

        if (isCheckPointCharging(getNextCheckPointIndex())) {
            checkPointCharging = getNextCheckPointIndex();
            checkPointPositionXCharging = getCheckPointPositionX(checkPointCharging);
            xD = checkPointPositionXCharging;

            checkPointPositionYCharging = getCheckPointPositionY(checkPointCharging);
            yD = checkPointPositionYCharging;
            distanceCharging = getDist(xD, xA, yD, yA);
        }


        distance = getDist(xB, xA, yB, yA);

        //                  VAISSEAU
        vaisseauVitesse = getShipSpeed(); // retourne la vitesse du vaisseau

        niveauBoost = getShipBoostLevel();
        niveauBaterie = getShipBatteryLevel();

        if (distance == 0) {
            vitesseAccordee = 1;
        }


        // angleEnDegreeEntier calcule l'angle du vecteur entre le point A et le point B, ramené entre 0 et 360
        // debut code
        angleEnRadian = atan2(yB - yA, xB - xA);
        angleEnDegree = angleEnRadian / PI * 180f;  // conversion en degrés
        angleEnDegreeEntier = (int) angleEnDegree; // int pour la manip des + et - (int c'est mieux)

        if (angleEnDegreeEntier < 0) {
            angleEnDegreeEntier = angleEnDegreeEntier + 360;  // si l'angle est inferieur à 0 alors on ajoute 360
            angleEnDegreeEntier = angleEnDegreeEntier % 360;
        }
        // fin du code pour angleEn DegreeEntier
        //****************************************************

        // vaisseauAngleDegreeEntier stocke l'angle du vaisseau en int

        //  debut code
        vaisseauAngle = getShipAngle();
        // Only negative ship angles are shifted, so -30 becomes 330.
        vaisseauAngleDegreeEntier = (int) vaisseauAngle; // int pour la manip des + et - (int c'est mieux)

        if (vaisseauAngleDegreeEntier < 0) {
            vaisseauAngleDegreeEntier = vaisseauAngleDegreeEntier + 360;
            vaisseauAngleDegreeEntier = vaisseauAngleDegreeEntier % 360;
        }
        // fin du code pour vaisseauAngleDegreeEntier

        //+++++++++++++++++++++++++++++++Point C +++++++++++++++++++++++++++++++++++++++++
        // angle du vecteur entre le point A et le point C, pour anticiper le prochain virage
        angleEnRadianSuivant = atan2(yC - yA, xC - xA);
        angleEnDegreeSuivant = angleEnRadianSuivant / PI * 180f;  // conversion en degrés
        angleEnDegreeEntierSuivant = (int) angleEnDegreeSuivant;

        if (angleEnDegreeEntierSuivant < 0) {
            angleEnDegreeEntierSuivant = angleEnDegreeEntierSuivant + 360;
            angleEnDegreeEntierSuivant = angleEnDegreeEntierSuivant % 360;
        }

        angleEnRadianCharching = atan2(yD - yA, xD - xA);
        angleEnDegreeCharging = angleEnRadianCharching / PI * 180f;  // conversion en degrés
        angleEnDegreeEntierCharging = (int) angleEnDegreeCharging;

        if (angleEnDegreeEntierCharging < 0) {
            angleEnDegreeEntierCharging = angleEnDegreeEntierCharging + 360;
            angleEnDegreeEntierCharging = angleEnDegreeEntierCharging % 360;
        }


        // près du checkPoint et rapide : on vise déjà le checkPoint suivant
        if (distance <= 4 && vaisseauVitesse >= 5) {
            vitesseAccordee = (float) 0.1;


            // Same left/right rule as the normal case, but it uses the angle toward the checkpoint
            // after next. This lets the ship start its next turn while it is within 4 units and at
            // speed 5 or more.
            if (angleEnDegreeEntierSuivant - vaisseauAngleDegreeEntier >= 0) { // dans le cas de 180 gauche/droite
                if ((((angleEnDegreeEntierSuivant - vaisseauAngleDegreeEntier) + 360) % 360) <= 180) {
                    orientation = 5f; // on met le vaisseau en mode orientation gauche
                } else if ((((angleEnDegreeEntierSuivant - vaisseauAngleDegreeEntier) + 360) % 360) > 180) {
                    orientation = -5;  // on met le vaisseau en mode orientation droite
                }

            } else if (angleEnDegreeEntierSuivant < vaisseauAngleDegreeEntier) {
                if ((((angleEnDegreeEntierSuivant - vaisseauAngleDegreeEntier) + 360) % 360) <= 180) {
                    orientation = 5f; // on met le vaisseau en mode orientation gauche
                } else if ((((angleEnDegreeEntierSuivant - vaisseauAngleDegreeEntier) + 360) % 360) > 180) {
                    orientation = -5f;  // on met le vaisseau en mode orientation droite
                }
            } else {
                orientation = 0;
                vitesseAccordee = 1;
            }
        } else {

            // The difference is wrapped into 0..359 by adding 360 and taking the remainder. Up to
            // 180 turns by +5 (left), beyond turns by -5 (right). For example, target 10 and ship
            // 350 give 20, so +5; target 350 and ship 10 give 340, so -5.
            if (angleEnDegreeEntier - vaisseauAngleDegreeEntier >= 0) { // dans le cas de 180 gauche/droite
                if ((((angleEnDegreeEntier - vaisseauAngleDegreeEntier) + 360) % 360) <= 180) {
                    orientation = 5f; // on met le vaisseau en mode orientation gauche
                } else if ((((angleEnDegreeEntier - vaisseauAngleDegreeEntier) + 360) % 360) > 180) {
                    orientation = -5f;  // on met le vaisseau en mode orientation droite
                }

            } else if (angleEnDegreeEntier < vaisseauAngleDegreeEntier) {
                if ((((angleEnDegreeEntier - vaisseauAngleDegreeEntier) + 360) % 360) <= 180) {
                    orientation = 5f; // on met le vaisseau en mode orientation gauche
                } else if ((((angleEnDegreeEntier - vaisseauAngleDegreeEntier) + 360) % 360) > 180) {
                    orientation = -5f;  // on met le vaisseau en mode orientation droite
                }
            } else {
                orientation =0;
                vitesseAccordee = 1;
            }
        }


//***************************************************************************************************************
    if  ((((vaisseauAngleDegreeEntier - angleEnDegreeEntier) + 380) % 360) <= 40) { // écart ramené entre -20 et 20
        vitesseAccordee = 1;
    } else {
        vitesseAccordee = 0.1f;
    }


            // BOOSTLOCK*************************************************

        if (distance >= 10 && niveauBoost >= 100 && (((vaisseauAngleDegreeEntier - angleEnDegreeEntier) + 363) % 360) <= 6){
            useBoost();

        }
        System.out.println(niveauBaterie);
        // process sets the name again before every call, so this label shows only while the
        // battery stays at or below 95.
        if (niveauBaterie <= 95) {
            setPlayerName("70 : Baterie Faible");
        }
        if (niveauBaterie >= 100 && vitesseAccordee == 0) {
            vitesseAccordee =  1;


        }

        // On two-checkpoint races the distance threshold drops to 8. When both boost conditions
        // hold, useBoost is called twice in one call.
        if (getNbRaceCheckPoints() == 2 && distance >= 8 && niveauBoost >= 100 && (((vaisseauAngleDegreeEntier - angleEnDegreeEntier) + 363) % 360) <= 6){
            useBoost();

        }



        // Thrust and turn are applied once, after every decision above has been made.
        incSpeed(vitesseAccordee);
        turn(orientation);

        // couleur du vaisseau selon sa vitesse
        if (vaisseauVitesse > 0.5) {

            // Red rises and green falls with speed. Speed 2 gives 22 and 80, and speed 10 gives
            // 110 and 0. Above 10, green is passed as a negative number.
            preColorIndexR = 11 * vaisseauVitesse;
            preColorIndexG = 100 - 10 * vaisseauVitesse;
            colorIndexR = (int) preColorIndexR;
            colorIndexG = (int) preColorIndexG;
            setPlayerColor(colorIndexR, colorIndexG, 0, 200);
        }

    }// fin method analyseMap


    /**
     * Name, ship and colour are reset on each call before analyseMap runs, which may then
     * overwrite the name and colour.
     */
    public void process(int delta) {
        setPlayerName("Student 70");
        selectShip(1);
        setPlayerColor(0, 0, 70, 200);
        analyseMap();
    }
}
