package fr.velmetro.codingdojo.students;

import fr.velmetro.codingdojo.game.Pod;
import fr.velmetro.codingdojo.game.PodPlugIn;

import java.awt.Color;

/**
 * Each tick reads the ship state once, steers toward a checkpoint or a charging station, tries the
 * boost and then updates the charging state.
 */
public class Student2 extends PodPlugIn {

	// VAR DE CONFIGURATION
	//=====================================================
	final boolean debug = false;
	final float maxSpeed = 50f;//Vitesse à laquelle le pod fonce tout droit
	final float closeSpeed = 6f; //Vitesse réduite à l'approche de la cible
	final float timeBeforeDrift = 0.5f; //Temps en moins avant d'atteindre la cible où la vitesse de passage va etre réduite
	final float driftMinVelocity = 1f; //Vitesse au-dessus de laquelle un derapage peut etre réalisé pour tourner rapidement
	final float chargeDistance = 3.5f;//distance d'un objectif à laquelle le pod va partir en mode charging at faire une pause de route
	final float angleTolerance = 15f; // Angle maximum entre la position du vaisseau et l'objectif à laquelle le vesseau décéle pour tourner vers la cible
	final float maxAngleCompensation = 20f; //Compensation maximale en degrés quand le vaisseau dérape
	final float criticalBatteryLevel = 20F;//Niveau de batterie en deça duque on va aller en charging  
	final float oportunistChargeLevel = 30F;//Niveau de batterie sous lequel on peut recharger sur un station

	// VAR GLOBALES
	//=====================================================
	float chargeUpTo;
	boolean isReady;
	final float colorShiftDuration = 2.5f;//vitesse de lenteur du défilement de couleur
	float hue = 0; //Valeur de teinte de la couleur

	// VAR POUR CHAQUE TOUR
	//=====================================================
	int tracId; //Id de la piste en cours.
	int targetIndex; //index de la cible
	float battery = 100f;//Batterie actuelle
	float distance = Float.POSITIVE_INFINITY; //Distance jusqu'a la cible
	float speedVector; //Angle du vecteur de déplacement du vesseau
	boolean targetExedded; //la cible a eté dépassé
	boolean charging; //le pod est en charge
	boolean drifting; //Le Pod est en train de déraper
	boolean isFinalTarget; //vrai si la cible est le check point final

	//VAR POUR EVITER DE LES RECALULER A CHAQUE TOUR
	Point ship;


	public Student2(Pod botplayer) {
		super(botplayer);
	}


	private void init() {
		setPlayerName("Invisible Dragon");
		selectShip(1);
		setPlayerColor(255, 255, 255, 1000);
		// A track that matches no known value gets -1, which falls to the default branch in both
		// track switches.
		findTracId();
		
		switch(tracId) {
		case 0:
		case 1:
		case 3:
		case 5:
		case 7:
		case 11:
			chargeUpTo = 75;
			break;

		default:chargeUpTo = 93;
		}
		
		if(!debug)
			Log.disable();
		
		isReady = true;
	}	

	//Distance de l'objectif à laquelle le vesseau peut activer le boost en fonction de la courbe qui va suivre
	float getDistanceForBoost() {
		switch(tracId) {
			case 1:
			case 8:
			case 9:
			case 13:
			case 14:
				return 10;
			
			default:return 8;
		}
	}


	public void process(int time_ms) {
		if(!isReady)
			init();
		
		//ENREGISTRE LES INFOS DU BOT UNE FOIS POUR TOUTES ET REVIENT DESSUS A CHAQUE TOURS 
		//=========================================================================================
		ship = makePoint(getShipPositionX(), getShipPositionY());
		battery = getShipBatteryLevel();
		// While charging, the target is the nearest charging station, recomputed every tick, so it
		// can change as the ship moves.
		targetIndex = charging?getChargingIndex():getNextCheckPointIndex();
		// True only for checkpoint 0 on the last lap; it disables slowing down and always allows
		// the boost.
		isFinalTarget = targetIndex == 0 && getNbCompletedLaps()+1 == getNbMaxLaps();
		Point targetPoint = makePoint(getCheckPointX(targetIndex), getCheckPointY(targetIndex));
		
		//Informe si la cible est passé (trouver une meilleure méthode !!)
		float newDistance = getDistance(ship, targetPoint);
		// The distance starts at infinity, so this is false on the first tick. When the target
		// changes, the new distance is compared with the old target's distance, so a farther new
		// target reads as passed for one tick.
		targetExedded = newDistance > distance;
		distance = newDistance;
		
		
		speedVector = getAngle(Point.ZERO, makePoint(getShipSpeedX(), getShipSpeedY()));
		
		Log.print(String.format("Batterie: %.0f            Distance: %.2f          Vitesse:%.2f          Vecteur: %.2f",
				battery, distance, getShipSpeed(), speedVector) + (isFinalTarget?"    CIBLE FINAL!":""));
		Log.print(String.format("Insdex de la cible:%d         Pos. vaisseau: %s      Pos. cible: %s", targetIndex, ship, targetPoint)
					+ (targetExedded?"     cible dépassé":""));
		//=========================================================================================
		
		//SI EN TRAIN DE RECHARGER
		if(charging)
			recharge(targetPoint);
		else//Où alors va vers le check point
			goTo(targetPoint);
		
		// Aims at the checkpoint or station even while drifting toward the next one.
		tryBoost(targetPoint);
			
		
		//STATUT DE RECHARGE
		//=========================================================================================
		float shipBatteryLevel = getShipBatteryLevel();
		if(charging) {
			// Charging continues until the battery reaches chargeUpTo, 75 or 93 depending on the
			// track.
			charging = shipBatteryLevel < chargeUpTo;
			
		}else if(isCheckPointReached()) {
			// Charging starts only on reaching a checkpoint: at a charging checkpoint below 30, or
			// at any checkpoint below 20.
			if(isCheckPointCharging(targetIndex) && shipBatteryLevel < oportunistChargeLevel) {				
				charging = true;
			}else if(shipBatteryLevel < criticalBatteryLevel) {
				charging = true;
			}
			
		}
		Log.print(charging?"En charge":"Pas de recharge néssésaire");
		//=========================================================================================
		
		//Couleur à teinte progressive
		hue += (1/(float)colorShiftDuration) * 0.016;
		if(hue > 1) hue--;
		Color hsbColor = Color.getHSBColor(hue, 1, 1);
		
		//Calculs pour la transparence du pod
		int alpha;
		if(isFinalTarget)
			alpha = 1500;
		else {
			float prevDistance = getDistance(ship, getPrevTarget());		
			// Alpha is 100/d³, capped at 255, with d the nearer of the current and previous
			// checkpoints. For example, d = 2 gives 12, d = 1 gives 100, and d = 0.5 gives 800,
			// capped to 255.
			alpha = Math.min((int)((1/Mathf.pow(Math.min(distance, prevDistance), 3))*100), 255);
		}
			
		setPlayerColor(hsbColor.getRed(), hsbColor.getGreen(), hsbColor.getBlue(), alpha);
		Log.send();
	}


	private void goTo(Point target) {
		Log.header("deplacement");

		float speed = maxSpeed;
		
		//Temps à atteindre le check point à la vitesse instantannée
		float timeToTarget = distance / getShipSpeed();
		
		Log.print("drift?");
		float angleToTarget = getAngle(ship, target);
		float angleBetwennWPs = getRelativeAngle(angleToTarget, getAngle(target, getNextTarget()));
		
		// The arguments are evaluated before the call, so every test runs and logs even after one
		// fails.
		if(Test.areAllTrue(
				Test.run("Temps avant d'ateindre la cible", () -> {
					if(timeToTarget < timeBeforeDrift)
						return true;
					else
						return false;
				}, timeToTarget),
				Test.run("Cible depassé", () -> {
					if(!targetExedded)
						return true;
					else
						return false;
				}, targetExedded),
				Test.run("Angle entre les check points", () -> {
					if(abs(angleBetwennWPs) > angleTolerance)
						return true;
					else
						return false;
				},abs(angleBetwennWPs)),
			!isFinalTarget)) {
			Log.footer("ralentisement");
			speed = closeSpeed;
			
			
			float driftAngle = abs(getRelativeAngle(speedVector, angleToTarget));
			// The && skips the drift tests and their log lines when the speed is too low.
			if(Test.run("Velocité", () -> {
				if(getShipSpeed() > driftMinVelocity)
					return true;
				else
					return false;
			}, getShipSpeed()) 
				
				&& Test.isOneTrue(
						Test.run("En train de déraper", () -> drifting, drifting),
						Test.run("Angle par rapport au vecteur", () -> {
							if(driftAngle < angleTolerance)
								return true;
							else
								return false;
						}, driftAngle)
				)
			) {
				Log.footer("dérapage");
				
				drifting = true;
				// Setting the target to the current speed makes accelerateTo's difference zero, so
				// the ship neither thrusts nor brakes.
				speed = getShipSpeed(); //Il va car naturallement le vesseau freine
				target = getNextTarget(); //On vise le prochain check point pour déraper
				Log.print("Nouvelle cible: " + target);
				
			}else {
				Log.footer("pas de dérapage");
				Log.emptyLines(3);
			}
					
			
		}else {
			Log.footer("pas de ralentissement");
			Log.emptyLines(5);
			// drifting stays true from the tick it is set until the slowdown conditions stop
			// holding.
			drifting = false;
		}
		Log.print("Vitesse cible: "+ speed);
		//Lance le vesseau dans la bonne direction et active l'accéléromètre
		loockAt(target, !drifting);
		accelerateTo(speed);
	}

	//CHARGEMENT DES BATTERIES 
	private void recharge(Point target) {
		// Beyond chargeDistance the station is approached like a checkpoint, including the drift
		// logic.
		if(distance > chargeDistance) {
			goTo(target);
			return;
		}
			
		Log.header("recharge");
		
		// The ship creeps at 4 near the station and aims for 0 within 0.5.
		float targetSpeed = distance <= 0.5?0:4;
	
		Log.print("Distance de la cible: " + distance);
		Log.print("Vitesse cible: "+ targetSpeed);
		Log.emptyLines(9);
		
		loockAt(target, false);

		//Décélere de manière progressive
		accelerateTo(targetSpeed);
		
		
	}
	
	//Calculs pour que le vesseau tente a avoir la vitesse indifferemment de sa position ou la distance avec le check point suivant

	private void accelerateTo(float targetSpeed) {
		Log.header("vitesse");
		
		float shipSpeed = getShipSpeed();
		
		//Valeur d'accéle/décélération
		float acceleration = targetSpeed-shipSpeed;
		
		accelerateOrBrake(acceleration);
		
		Log.print("Vitesse: "+ shipSpeed);
		Log.print("Accélération: "+acceleration);
		Log.print("Objectif: "+targetSpeed);
	}

	private void tryBoost(Point target) {
		//USE BOOST
		//  - Boost plein
		//ET
		//  - Angle entre check points < angleTolerance, OU distance de la cible suffisante, OU cible finale
		//ET
		//  - Angle par rapport au vecteur de vitesse < angleTolerance
		Log.header("boost");
		
		float driftAngle = abs(getRelativeAngle(speedVector, getAngle(ship, target)));
		
		float angleToTarget = getAngle(ship, target);
		float angleBetwennWPs = getRelativeAngle(angleToTarget, getAngle(target, getNextTarget()));
				
		if(Test.areAllTrue(
				Test.run("Niveau du boost", () -> {
					// The boost is used only at full charge, roughly aligned, and with a gentle
					// next turn, enough distance left or the final target.
					if(getShipBoostLevel() == 100)
						return true;
					else
						return false;
				}, getShipBoostLevel()),
				Test.isOneTrue(
						Test.run("Angle entre les check points", () -> {
							if(abs(angleBetwennWPs) < angleTolerance)
								return true;
							else
								return false;
						},abs(angleBetwennWPs)),
						Test.run("Distance de la cible", () -> {
							if(distance > getDistanceForBoost())
								return true;
							else
								return false;
						}, distance),
						isFinalTarget
				),
				Test.run("Angle par rapport à la cible", () -> {
					if(driftAngle < angleTolerance)
						return true;
					else
						return false;
				}, driftAngle)
		)){
			useBoost();
			
			Log.footer("BOOST!");
		}else 
			Log.footer("pas de boost");
		
	}

	private void loockAt(Point target, boolean compensate) {
		Log.header("rotation");
		
		//Calcul de l'angle à la cible
		float angleToTarget = getAngle(ship, target);
		Log.print("Angle: "+angleToTarget);

		float compensation = 0;
		//Compense le dérapage selon le vecteur de vitesse, dans la limite de maxAngleCompensation
		if(compensate) {			
			float rawCompensation  = getRelativeAngle(angleToTarget, speedVector);
			
			// The correction is clamped to ±maxAngleCompensation: a raw value of 35 gives 20, and
			// -50 gives -20.
			if(rawCompensation < 0)
				compensation = Math.max(-maxAngleCompensation, rawCompensation);
			else
				compensation = Math.min(maxAngleCompensation, rawCompensation);
			
			Log.print(String.format("Compensation: %.2f  (%.2f)",compensation, rawCompensation));
			
		}else
			Log.print("pas de compensation demandée");
		
		float angleBeforeCompensation = getRelativeAngle(getShipAngle(), angleToTarget);
		//calcul de l'angle relatif à la cible
		float relativeTarget = angleBeforeCompensation-compensation;
		
		turn(relativeTarget);
		Log.print(String.format("Angle relatif: %.2f       Avant compensation: %.2f", relativeTarget, angleBeforeCompensation));
	}

	public int getChargingIndex() {
		// With no charging checkpoint this returns 0. On equal distances the lowest index wins.
		int targetChargingIndex = 0;
		float closerDistance = Float.POSITIVE_INFINITY;
		
		for(int i = 0; i < getNbRaceCheckPoints(); i++) {
			if(!isCheckPointCharging(i))
				continue;
				
			float distance = getDistance(ship, makePoint(getCheckPointX(i), getCheckPointY(i)));
			if(distance < closerDistance) {
				targetChargingIndex = i;
				closerDistance = distance;
			}
		}
		
		return targetChargingIndex;
	}
	//Renvoi la position du prochain wayPoint
	private Point getNextTarget() {
		int next = targetIndex+1;
		if(next >= getNbRaceCheckPoints())
			next = 0;
		
		return makePoint(getCheckPointX(next), getCheckPointY(next));
	}
	
	//Revoi la position du wayPoint précédent
	private Point getPrevTarget() {
		int prev = targetIndex-1;
		if(prev < 0)
			prev = getNbRaceCheckPoints()-1;
		
		return makePoint(getCheckPointX(prev), getCheckPointY(prev));
	}
	
	//Retourne la distance de from a to
	private float getDistance(Point from, Point to) {
		return sqrt((Mathf.pow(to.x - from.x, 2) + Mathf.pow(to.y - from.y, 2)));
	}
	
	private float getAngle(Point from, Point to) {
		return (float)atan2(to.y - from.y, to.x - from.x);
	}

	//Retourne si le vesseau se trouve sur le check point suivant.
	public boolean isCheckPointReached() {
		// This uses the race checkpoint even while the target is a charging station.
		int nextCheckPointId = getNextCheckPointIndex();
		
		Point shipPosition = makePoint(getShipPositionX(), getShipPositionY());
		Point checkPointPosition = makePoint(getCheckPointX(nextCheckPointId), getCheckPointY(nextCheckPointId));
		
		float dx = checkPointPosition.x - shipPosition.x;
		float dy = checkPointPosition.y - shipPosition.y;

		float checkPointDistance = (dx * dx + dy * dy);

		// The squared distance is compared, so the radius is sqrt(0.75) ≈ 0.87.
		if(checkPointDistance <= 0.75)
			return true;
		return false;
	}
	
	//ajuste l'angle entre -180° et 180°
	private static float normalizeAngle(float angle) {
		// A single wrap is applied, which is enough for differences of two angles in ±180: 200
		// gives -160.
		if (angle > 180.0f)
			return angle - 360.0f;

		if (angle < -180.0f)
			return angle + 360;

		return angle;
	}

	private static float getRelativeAngle(float baseAngle, float desiredAngle) {
		return normalizeAngle((desiredAngle - baseAngle));
	}


	private void findTracId() {
		  // The floor of checkpoint 1's coordinate product identifies the track.
		  switch ((int) Math.floor(getCheckPointX(1) * getCheckPointY(1))) {
	      case 203: tracId = 4; break;
	      case 11: tracId = 13; break;
	      case 198: tracId = 0; break;
	      case 232: tracId = 1; break;
	      case 379: tracId = 3; break;
	      case 32: tracId = 9; break;
	      case 37: tracId = 8; break;
	      case 226: tracId = 14; break;
	      case 278: tracId = 6; break;
	      case 30: tracId = 2; break;
	      case 136: tracId = 5; break;
	      case 73: tracId = 7; break;
	      case 14: tracId = 15; break;
	      case 283: tracId = 11; break;
	      case 207: tracId = 10; break;
	      case 126: tracId = 12; break;
	      default:
	          tracId = -1;
		}
	}
	
	//Simplifier l'écriture
	private static Point makePoint(float x, float y) {
		return new Point(x, y);
	}
}
