/*
 * Wraps one Pod and exposes it to player code through the game's function interfaces, passing
 * nearly every call unchanged to the pod. On top of that it keeps a per-frame action budget:
 * startFrame grants one speed change and one turn, and each speed or turning call uses up its
 * share. A call with no share left disqualifies the pod with SYSTEM_MALFUNCTION, and the action is
 * then still passed on. Each frame of player code has to sit between startFrame and endFrame. It
 * also offers float wrappers over Math and two angle helpers that work in degrees.
 */
package fr.velmetro.codingdojo.game;

import fr.velmetro.codingdojo.game.functions.actions.CodeLevelActionFunctions;
import fr.velmetro.codingdojo.game.functions.actions.ShipActionFunctions;
import fr.velmetro.codingdojo.game.functions.checkpoints.CodeLevelCheckPointFunctions;
import fr.velmetro.codingdojo.game.functions.checkpoints.GenericCheckPointFunctions;
import fr.velmetro.codingdojo.game.functions.display.ShipDisplayFunctions;
import fr.velmetro.codingdojo.game.functions.global.MainFunctions;
import fr.velmetro.codingdojo.game.functions.race.GenericRaceFunctions;
import fr.velmetro.codingdojo.game.functions.race.ShipRaceFunctions;
import fr.velmetro.codingdojo.game.functions.status.GenericStatusFunctions;
import fr.velmetro.codingdojo.game.functions.status.ShipStatusFunctions;

public class PodPlugIn implements MainFunctions
      , ShipActionFunctions
      , CodeLevelActionFunctions
      , ShipDisplayFunctions
      , ShipStatusFunctions
      , GenericStatusFunctions
      , GenericCheckPointFunctions
      , CodeLevelCheckPointFunctions
      , ShipRaceFunctions
      , GenericRaceFunctions
{

   //===================================================
   // Attributs
   //===================================================
   private boolean    isSpeedAllowed;
   /**
    * Per-frame allowances: this one covers turning and isSpeedAllowed above covers speed. Each is
    * true only from startFrame until the first matching action or endFrame.
    */
   private boolean    isTurnAllowed;
   /**
    * Receives every forwarded call and every disqualification; set once for the wrapper's
    * lifetime.
    */
   private final Pod pod;

   //===================================================
   // Constructeur
   //===================================================
   /**
    * 
    * @param newPod
    */
   public PodPlugIn(Pod newPod) {
      // Both allowances start false, so an action made before the first startFrame already
      // disqualifies the pod.
      pod = newPod;
      isSpeedAllowed = false;
      isTurnAllowed = false;
   }

   //===================================================
   // Utilitaires
   //===================================================
   /**
    * initialiser les autorisations d'action
    */
   public void startFrame() {
      // Opens a frame: each allowance becomes true again, whatever was used in the previous frame.
      isSpeedAllowed = true;
      isTurnAllowed = true;
   }

   /**
    * supprimer les autorisations d'action
    */
   public void endFrame() {
      // Closes a frame: unused allowances are dropped, not carried into the next frame, and any
      // action issued before the next startFrame disqualifies.
      isSpeedAllowed = false;
      isTurnAllowed = false;
   }

   /**
    * vérifier l'autorisation pour la modification de vitesse
    */
   private void checkIncSpeed() {
      // The first speed call of a frame uses up the allowance, and the next one finds it false and
      // disqualifies. Example: after startFrame, incSpeed(0.5) passes, then accelerateOrBrake(0.2)
      // in the same frame triggers SYSTEM_MALFUNCTION. Nothing is returned, so the caller passes
      // the action on either way.
      if (isSpeedAllowed) {
         isSpeedAllowed = false;
      } else {
         pod.disqualify(EDisqualifyCause.SYSTEM_MALFUNCTION);
      }
   }

   /**
    * vérifier l'autorisation pour la rotation
    */
   private void checkTurn() {
      // Same rule for turning, shared by turn, turnToAngle, turnTowardPosition,
      // turnTowardNextCheckPoint and moveToNextCheckPoint. Any two of these in one frame
      // disqualify the pod, for example turnTowardNextCheckPoint followed by turn.
      if (isTurnAllowed) {
         isTurnAllowed = false;
      } else {
         pod.disqualify(EDisqualifyCause.SYSTEM_MALFUNCTION);
      }
   }

   // this one is not in the interface
   /**
    * mettre à jour le vaisseau en fonction du temps écoulé
    * @param elapsed
    */
   public void process(int elapsed) {
   }

   //---------------------------------------------------
   // Implémentation de MainFunctions
   //---------------------------------------------------
   @Override
   public int getNbRaceCheckPoints() {
      // The MainFunctions getters and setters only pass the call on to the pod; no allowance is
      // checked for them.
      return pod.getNbRaceCheckPoints();
   }

   @Override
   public int getNbMaxLaps() {
      return pod.getNbMaxLaps();
   }
   
   @Override
   public int getNbShips() {
      return pod.getNbShips();
   }
   
   @Override
   public int getIndex() {
      return pod.getIndex();
   }
   
   @Override
   public void setPlayerName(String newName) {
      pod.setPlayerName(newName);
   }
   
   @Override
   public void setPlayerColor(int r, int g, int b, int a) {
      pod.setPlayerColor(r, g, b, a);
   }
   
   @Override
   public void selectShip(int shapeNumber) {
      pod.selectShip(shapeNumber);
   }

   @Override
   public String getPlayerName() {
      return pod.getPlayerName();
   }

   @Override
   public int getPlayerColorRed() {
      return pod.getPlayerColorRed();
   }

   @Override
   public int getPlayerColorGreen() {
      return pod.getPlayerColorGreen();
   }

   @Override
   public int getPlayerColorBlue() {
      return pod.getPlayerColorBlue();
   }

   @Override
   public int getPlayerColorTransparency() {
      return pod.getPlayerColorTransparency();
   }
   
   @Override
   public int getShipShape() {
      return pod.getShipShape();
   }


   //---------------------------------------------------
   // Implémentation de ShipActionFunctions
   //---------------------------------------------------
   @Override
   public void incSpeed(float delta) {
      // The check runs before the call is passed on, so a disqualifying call still hands its delta
      // to the pod.
      checkIncSpeed();
      pod.incSpeed(delta);
   }
   
   @Override
   public void turn(float diffAngle) {
      checkTurn();
      pod.turn(diffAngle);
   }
   
   @Override
   public void useBoost() {
      // No allowance check here: boosting does not use up the frame's speed or turn budget, and
      // this wrapper lets it repeat within a frame.
      pod.useBoost();
   }


   //---------------------------------------------------
   // Statut du vaisseau courant
   //---------------------------------------------------
   @Override
   public float getShipPositionX() {
      return pod.getShipPositionX();
   }

   @Override
   public float getShipPositionY() {
      return pod.getShipPositionY();
   }

   @Override
   public float getShipAngle() {
      return pod.getShipAngle();
   }

   @Override
   public float getShipSpeed() {
      return pod.getShipSpeed();
   }

   @Override
   public float getShipSpeedX() {
      return pod.getShipSpeedX();
   }

   @Override
   public float getShipSpeedY() {
      return pod.getShipSpeedY();
   }

   @Override
   public float getShipBoostLevel() {
      return pod.getShipBoostLevel();
   }

   @Override
   public float getShipBatteryLevel() {
      return pod.getShipBatteryLevel();
   }
   

   //---------------------------------------------------
   // Statut d'un vaisseau donné
   //---------------------------------------------------
   @Override
   public float getShipPositionX(int index) {
      // Indexed variants pass the ship index straight through; no range check is done here.
      return pod.getShipPositionX(index);
   }

   @Override
   public float getShipPositionY(int index) {
      return pod.getShipPositionY(index);
   }

   @Override
   public float getShipAngle(int index) {
      return pod.getShipAngle(index);
   }

   @Override
   public float getShipSpeed(int index) {
      return pod.getShipSpeed(index);
   }

   @Override
   public float getShipSpeedX(int index) {
      return pod.getShipSpeedX(index);
   }

   @Override
   public float getShipSpeedY(int index) {
      return pod.getShipSpeedY(index);
   }

   @Override
   public float getShipBoostLevel(int index) {
      return pod.getShipBoostLevel(index);
   }

   @Override
   public float getShipBatteryLevel(int index) {
      return pod.getShipBatteryLevel(index);
   }
   

   //---------------------------------------------------
   // Statut de course du vaisseau courant
   //---------------------------------------------------
   @Override
   public int getNbValidCheckPoints() {
      return pod.getNbValidCheckPoints();
   }

   @Override
   public int getNbCompletedLaps() {
      return pod.getNbCompletedLaps();
   }

   @Override
   public float getLapPercent() {
      return pod.getLapPercent();
   }

   @Override
   public int getNextCheckPointIndex() {
      return pod.getNextCheckPointIndex();
   }
   

   //---------------------------------------------------
   // Statut de course d'un vaisseau donné
   //---------------------------------------------------
   @Override
   public int getNbValidCheckPoints(int index) {
      return pod.getNbValidCheckPoints(index);
   }

   @Override
   public int getNbCompletedLaps(int index) {
      return pod.getNbCompletedLaps(index);
   }

   @Override
   public float getLapPercent(int index) {
      return pod.getLapPercent(index);
   }

   @Override
   public boolean isDisqualified(int index) {
      return pod.isDisqualified(index);
   }
   

   //---------------------------------------------------
   // Implémentation de ShipDisplayFunctions 
   //---------------------------------------------------
   @Override
   public boolean isCheckPointCharging(int index) {
      return pod.isCheckPointCharging(index);
   }
   

   //---------------------------------------------------
   // Implémentation de Generic Check Point Functions 
   //---------------------------------------------------
   @Override
   public float getNextCheckPointX() {
      return pod.getNextCheckPointX();
   }

   @Override
   public float getNextCheckPointY() {
      return pod.getNextCheckPointY();
   }

   @Override
   public float getSecondCheckPointX() {
      return pod.getSecondCheckPointX();
   }

   @Override
   public float getSecondCheckPointY() {
      return pod.getSecondCheckPointY();
   }

   @Override
   public float getPreviousCheckPointX() {
      return pod.getPreviousCheckPointX();
   }

   @Override
   public float getPreviousCheckPointY() {
      return pod.getPreviousCheckPointY();
   }

   @Override
   public boolean isNextCheckPointCharging() {
      return pod.isNextCheckPointCharging();
   }

   @Override
   public float getSecondCheckPointDistance() {
      return pod.getSecondCheckPointDistance();
   }

   @Override
   public float getNextCheckPointDistance() {
      return pod.getNextCheckPointDistance();
   }

   @Override
   public float getPreviousCheckPointDistance() {
      return pod.getPreviousCheckPointDistance();
   }


   //---------------------------------------------------
   // Implémentation de CodeLevelActionFunctions 
   //---------------------------------------------------
   @Override
   public void turnToAngle(float destAngle) {  
      // An absolute-angle turn, counted against the same turn allowance as turn.
      checkTurn();
      pod.turnToAngle(destAngle);
   }
   
   @Override
   public void turnTowardPosition(float x, float y) {
      checkTurn();
      pod.turnTowardPosition(x, y);
   }
   
   @Override
   public void turnTowardNextCheckPoint() {
      checkTurn();
      pod.turnTowardNextCheckPoint();
   }
   
   @Override
   public void moveToNextCheckPoint(float speed) {
      // Uses up both allowances, so it must be the frame's only speed and turning call. The turn
      // check runs first, so when both are already used, each check disqualifies in turn.
      checkTurn();
      checkIncSpeed();
      pod.moveToNextCheckPoint(speed);
   }


   //---------------------------------------------------
   // Implémentation de CodeLevelCheckPointFunctions 
   //---------------------------------------------------
   @Override
   public float getCheckPointPositionX(int index) {
      return pod.getCheckPointPositionX(index);
   }

   @Override
   public float getCheckPointPositionY(int index) {
      return pod.getCheckPointPositionY(index);
   }

   /**
    * autre nom de getCheckPointPositionX
    * @param index
    * @return
    */
   public float getCheckPointX(int index) {
      // Goes through getCheckPointPositionX instead of calling the pod directly, so both names
      // return the same value.
      return getCheckPointPositionX(index);
   }

   /**
    * autre nom de getCheckPointPositionY
    * @param index
    * @return
    */
   public float getCheckPointY(int index) {
      return getCheckPointPositionY(index);
   }

   /**
    * autre nom de incSpeed, avec la même autorisation par frame
    * @param amount entre -1 et 1
    */
   public void accelerateOrBrake(float amount) {
      incSpeed(amount);
   }


   //---------------------------------------------------
   // Conversions
   //---------------------------------------------------
   /**
    * calculer le cosinus 
    * @param x
    * @return
    */
   public float cos(float x) {
      // The argument is in radians, as Math.cos expects, and the double result is narrowed to
      // float; sin and tan below follow the same pattern.
      return (float)Math.cos(x);
   }
   
   /**
    * calculer le sinus 
    * @param x
    * @return
    */
   public float sin(float x) {
      return (float)Math.sin(x);
   }
   
   /**
    * calculer la tangente
    * @param x
    * @return
    */
   public float tan(float x) {
      return (float)Math.tan(x);
   }
   
   /**
    * calculer atan2
    * @param y 
    * @param x
    * @return
    */
   public float atan2(float y,float x) {
      // Note the y-then-x argument order of Math.atan2. The result is in radians between -PI and
      // PI; for example atan2(1, 0) gives about 1.5708.
      return (float)Math.atan2(y, x);
   }
   
   /**
    * calculer la racine carrée
    * @param x
    * @return
    */
   public float sqrt(float x) {
      // A negative argument gives NaN, as with Math.sqrt.
      return (float)Math.sqrt(x);
   }
   
   /**
    * calculer la racine carrée
    * @param x
    * @return
    */
   public float sqrt(int x) {
      // An int argument selects this overload rather than widening to float, and the int converts
      // exactly to double before the root is taken.
      return (float)Math.sqrt(x);
   }
   
   public float abs(float x) {
      return Math.abs(x);
   }
   
   public int abs(int x) {
      // Math.abs leaves Integer.MIN_VALUE negative, because its positive counterpart does not fit
      // in an int.
      return Math.abs(x);
   }

   /**
    * calculer la direction de (x1, y1) vers (x2, y2), en degrés comme getShipAngle
    * @param x1
    * @param y1
    * @param x2
    * @param y2
    * @return
    */
   public float getAbsoluteAngleFromPositions(float x1, float y1, float x2, float y2) {
      // Takes the vector from the first point to the second and converts Math.atan2's radians to
      // degrees, giving values from -180 to 180. From (0,0), the point (1,0) gives 0, (0,1) gives
      // 90 and (-1,0) gives 180.
      return (float)Math.toDegrees(Math.atan2(y2 - y1, x2 - x1));
   }

   /**
    * calculer l'angle à tourner pour passer de from à to, entre -180 et 180 degrés
    * @param from
    * @param to
    * @return
    */
   public float getRelativeAngleDifference(float from, float to) {
      // Java's % keeps the sign of the dividend, so diff lies strictly between -360 and 360 and
      // needs at most one correction. Example: from 350 to 10 gives -340, raised to 20; from 10 to
      // 350 gives 340, lowered to -20. Exactly 180 or -180 is returned unchanged.
      float diff = (to - from) % 360.0f;
      if (diff > 180.0f) {
         diff -= 360.0f;
      } else if (diff < -180.0f) {
         diff += 360.0f;
      }
      return diff;
   }
   
   /**
    * Float copy of Math.PI, to pair with the radian-based float wrappers above.
    */
   public float PI = (float)Math.PI;
   
}
