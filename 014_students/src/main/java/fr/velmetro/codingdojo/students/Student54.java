/*
 * A racing bot that steers its ship each game cycle using the inherited pod sensors and controls.
 * process measures the distance and angle from the ship to the next checkpoint, the one after it,
 * and the last charging checkpoint seen. It then picks one mode: brake near the checkpoint, head
 * to the charger when the battery is low, wait there until full, or cruise with an optional boost.
 * Fields carry that mode and the leg's starting distance from one cycle to the next, and the leg
 * is reset once the ship is within 0.9 of the checkpoint.
 */
package fr.velmetro.codingdojo.students;

import fr.velmetro.codingdojo.game.Pod;
import fr.velmetro.codingdojo.game.PodPlugIn;

public class Student54 extends PodPlugIn {

	public Student54(Pod pod) {
		super(pod);
	}

	  //Va permet de trouver à partir de quelle distance le vaisseau doit décélérer via la distance 	
	   float ratioDistance(float distance){
	    if(distance<10) {
	    	return (float) (distance*.3);
	    }
	    return 4;	
	  
	   }
	   /**
	    * Braking amount is half the current speed, so a speed of 3 is reduced by 1.5.
	    */
	   float ratioBreack(float vitesse) {
	    return (float) (vitesse*.5);
	   }
	    	
	    void boost(float distance,float speed, float boostLvl,float batteryLvl, float angleShip, float angleCheck) {
	    	// The min/max pair keeps the angle window valid for negative headings, for example a
	    	// target of -40 accepts -40 to -38.
	    	if(distance>10 && speed<10 && boostLvl > 99 && batteryLvl >20 &&  angleShip>=Math.min(angleCheck*.95f, angleCheck) &&  angleShip<=Math.max(angleCheck*.95f, angleCheck)) {
	    		useBoost();
	    	}
	    }   

	    float getDistanceShipCheckpoint(float xa, float ya, float xb, float yb) {
	        // Euclidean distance, from the squared x and y differences.
	        return sqrt((float) Math.pow(xb-xa , 2)+(float) Math.pow(yb-ya, 2));	
	    }
	    
	    float getAngleShipCheckpoint(float xa, float ya, float xb, float yb) {
	    	// Gives the heading in degrees from the second point (the ship) toward the first, in
	    	// the range -180 to 180.
	    	return (float)(180*Math.atan2(ya-yb,xa-xb)/Math.PI);	
	    }   

	    void RotationShip(float angleShip, float angleDest) {

			// Adding 3600 keeps the Java remainder positive: dest 10 and ship 350 give 20, a left
			// turn, while dest 350 and ship 10 give 340, a right turn.
			float diffAngle = (((angleDest-angleShip)+3600)%360);
			
			//Le vaiseaux ne préfère pas avoir un angle depuis l'axe x superieur à 180 c ainsi que il tourne seulement d'un seul coté quand il tourne 
			if(diffAngle <180 && diffAngle>=0) {
				turn(5);
			}else {			
				turn(-5);
			}
		}  
		
	    float getCheckPointAnticipX() {
	    	// Index plus one, so the ship can aim at the checkpoint after the one it is reaching.
	    	return getCheckPointPositionX(getNextCheckPointIndex()+1);
	    }
	    
	    float getCheckPointAnticipY() {
	    	return getCheckPointPositionY(getNextCheckPointIndex()+1);

	    }


	    	/**
	    	 * checkCharge starts at charging index 0 until a charging checkpoint is seen as the
	    	 * next target.
	    	 */
	    	int checkCharge=0;
	    	float ratioDistanceCheck,ratioDistanceCharge,ratioVitesse,distanceShipCheckpoint,distanceShipCharging,AngleShipCheckpoint,AngleShipNextCheckpoint,AngleShipCharging, distance2check,vitesse,vitesse2;
	        boolean passCheck = false,miss=false,firstCheck = false,shipOnCharge = false;
	        
	    @Override
	    public void process(int gameCycle) {
	       setPlayerName("Student 54");
	       selectShip(1);
	       setPlayerColor(255,255,255,255);

	       distanceShipCheckpoint = getDistanceShipCheckpoint(getCheckPointPositionX(getNextCheckPointIndex()),getCheckPointPositionY(getNextCheckPointIndex()),getShipPositionX(), getShipPositionY());
		   distanceShipCharging = getDistanceShipCheckpoint(getCheckPointPositionX(checkCharge),getCheckPointPositionY(checkCharge),getShipPositionX(), getShipPositionY());
		    AngleShipCheckpoint = getAngleShipCheckpoint(getCheckPointPositionX(getNextCheckPointIndex()),getCheckPointPositionY(getNextCheckPointIndex()),getShipPositionX(), getShipPositionY());
		       AngleShipNextCheckpoint = getAngleShipCheckpoint(getCheckPointAnticipX(),getCheckPointAnticipY(),getShipPositionX(),getShipPositionY());
		       AngleShipCharging = getAngleShipCheckpoint(getCheckPointPositionX(checkCharge),getCheckPointPositionY(checkCharge),getShipPositionX(), getShipPositionY());
       ratioVitesse = ratioBreack(getShipSpeed());
        
		       System.out.println("distance chargeur"+distanceShipCharging);
		       System.out.println("distance checkpoint"+distanceShipCheckpoint);
		       	     
			// Runs once per leg, so the thresholds are based on the distance measured when the leg
			// starts.
			if(passCheck==false) {
				distance2check = distanceShipCheckpoint;
				ratioDistanceCheck = ratioDistance(distanceShipCheckpoint);
				ratioDistanceCharge = ratioDistance(distanceShipCharging);

				passCheck = true;
			}

			if(distance2check<5) {
				vitesse=(float) 0.5;
			}else {
				vitesse=1;
			}
	       // miss stops braking once the ship has slowed below 0.95, so it can accelerate again.
	       if(distanceShipCheckpoint<ratioDistanceCheck && miss==false) {
	    			incSpeed(-ratioVitesse);
	    			RotationShip(getShipAngle(),AngleShipNextCheckpoint);
	    			if(getShipSpeed()<.95){   				
	    				miss=true;   				
	    			}
    		}else if(getShipBatteryLevel()<20){
    			// Inside the braking radius it slows down, even if it is still farther than 0.9
    			// from the charger.
    			if(distanceShipCharging<ratioDistanceCharge && shipOnCharge==false) {
	    			incSpeed(-1);
	    			RotationShip(getShipAngle(),AngleShipCharging);
    			}else if(distanceShipCharging>.9 && shipOnCharge==false){
	    			incSpeed(1);
	    			RotationShip(getShipAngle(),AngleShipCharging);
    			}else if(distanceShipCharging<=.9){
    				shipOnCharge=true;
    			}
	    			
    		}else if(shipOnCharge==true) {
    			// Creeps to within 0.3 of the charger, then faces the checkpoint and stays until
    			// the battery exceeds 99.99.
    			if(distanceShipCharging>.3) {
	    			incSpeed(.2f);
	    			RotationShip(getShipAngle(),AngleShipCharging);
    			}else {
	    			RotationShip(getShipAngle(),AngleShipCheckpoint);
    				if(getShipBatteryLevel()>99.99f) {
    					shipOnCharge=false;
    				}
    			}
    		}else {
    			// From the second leg on, between 80% and 90% of the starting distance, it aims
    			// 10% wide of the checkpoint angle, so 50 becomes 55.
    			if(distanceShipCheckpoint<=distance2check*.9 && distanceShipCheckpoint>=distance2check*.8 && firstCheck==true) {
    				incSpeed(vitesse);
	    			RotationShip(getShipAngle(),1.1f*AngleShipCheckpoint);
	    			boost(distance2check,getShipSpeed(),getShipBoostLevel(),getShipBatteryLevel(),getShipAngle(),AngleShipCheckpoint);

    			}else {
    				incSpeed(vitesse);
	    			RotationShip(getShipAngle(),AngleShipCheckpoint);
	    			boost(distance2check,getShipSpeed(),getShipBoostLevel(),getShipBatteryLevel(),getShipAngle(),AngleShipCheckpoint);
    			}
    			
    			if(getShipSpeed()>5) {
    				miss=false;
    			}
    		}
	       
	       // Remembers the latest charging checkpoint so the low-battery branch has somewhere to
	       // go.
	       if(isCheckPointCharging(getNextCheckPointIndex())) {
	       checkCharge=getNextCheckPointIndex();
	       }
	       if(distanceShipCheckpoint<=.9) {
    				passCheck=false;
    				miss=false;
    				firstCheck=true;
       }
 }

}
