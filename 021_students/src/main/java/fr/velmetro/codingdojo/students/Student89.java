/*
 * Steers one racing pod each time process is called. It sets the player's name, colour and ship,
 * then measures the angle and distance from the pod to the next checkpoint and to the one after
 * it. Angles are taken against both the pod's heading and its direction of travel. The isCharging
 * field carries a charging mode across calls; in that mode the pod drives to the nearest charging
 * checkpoint. Otherwise it races toward the next checkpoint, turning early toward the one after it
 * and boosting on straight runs.
 */
package fr.velmetro.codingdojo.students;

import fr.velmetro.codingdojo.game.Pod;
import fr.velmetro.codingdojo.game.PodPlugIn;

public class Student89 extends PodPlugIn {
	/**
	 * Kept across process calls, so charging mode lasts until the battery reaches 70, well above
	 * the 9 or 18 that starts it.
	 */
	boolean isCharging = false;
	public Student89(Pod p) {
		super(p);
	}

	boolean isFar = false;
	@Override
	public void process(int delta) {
		this.setPlayerName("Superman");
		this.setPlayerColor(189, 189, 137, 232);

		this.selectShip(37);
		
		//my pod angle
		float podAng = this.getShipAngle();

		// next checkpoints idx
		int idxNextCP1 = this.getNextCheckPointIndex();
		// Wraps to the first checkpoint after the last; with 5 checkpoints and next index 4, this
		// gives 0.
		int idxNextCP2 = (idxNextCP1 + 1) % this.getNbRaceCheckPoints();
		int idxPrevCP = (idxNextCP1 + 1) % this.getNbRaceCheckPoints();
		
		// Vector to next checkpoint
		float dX = this.getCheckPointPositionX(idxNextCP1)
				- this.getShipPositionX();
		float dY = this.getCheckPointPositionY(idxNextCP1)
				- this.getShipPositionY();

		// angle and distance to next checkpoint
		float targetAng = (float) (Math.atan2(dY, dX) * 180 / Math.PI);
		float targetDist = (float) Math.sqrt((dX * dX) + (dY * dY));

		//angle to next checkpoint
				float diffAngT1 = targetAng - podAng;
				// Brings the difference into [-180, 180] so the turn goes the short way; a target
				// at 170 with a heading of -170 gives 340, which becomes -20.
				if (diffAngT1 > 180)
					diffAngT1 -= 360;
				if (diffAngT1 < -180)
					diffAngT1 += 360;
		
		dX = this.getCheckPointPositionX(idxNextCP2)
				- this.getShipPositionX();
		dY = this.getCheckPointPositionY(idxNextCP2)
				- this.getShipPositionY();

		// next next angle and distance to checkpoint
		float targetAng2 = (float) (Math.atan2(dY, dX) * 180 / Math.PI);
		float targetDist2 = (float) Math.sqrt((dX * dX) + (dY * dY));

		
		//angle to next next checkpoint
		float diffAngT2 = targetAng2 - podAng;
		if (diffAngT2 > 180)
			diffAngT2 -= 360;
		if (diffAngT2 < -180)
			diffAngT2 += 360;
		

		//distance nextCP / nextNextCP
		float dInterCPX = this.getCheckPointPositionX(idxNextCP2)
				- this.getCheckPointPositionX(idxNextCP1);
		float dInterCPY = this.getCheckPointPositionY(idxNextCP2)
				- this.getCheckPointPositionY(idxNextCP1);
		
		float interCPDist = (float) Math.sqrt((dInterCPX * dInterCPX) + (dInterCPY * dInterCPY));
		
		//my pod speed
		float podSpeedX = this.getShipSpeedX();
		float podSpeedY = this.getShipSpeedY();
		
		// This is the direction of actual travel, which differs from the heading while drifting;
		// at zero speed atan2(0,0) gives 0.
		float speedAng = (float) (Math.atan2(podSpeedY, podSpeedX) * 180 / Math.PI);
		
		//angle between speed vector and target
		float diffAngSpd = targetAng - speedAng;
		if (diffAngSpd > 180)
			diffAngSpd -= 360;
		if (diffAngSpd < -180)
			diffAngSpd += 360;
		
		float segmentX = this.getCheckPointPositionX(idxPrevCP)
				- this.getShipPositionX();
		float segmentY = this.getCheckPointPositionY(idxPrevCP)
				- this.getShipPositionY();
		float segmentDist = (float) Math.sqrt((segmentX * segmentX) + (segmentY * segmentY));
		
		// Low Battery
		if(!isCharging){
			// The threshold rises to 18 when the next checkpoint can charge.
			if (this.getShipBatteryLevel() <= 9
					|| (this.isCheckPointCharging(idxNextCP1)&&this
							.getShipBatteryLevel() <= 18)) {
				isCharging = true;
			} 
		}else{
			if(this.getShipBatteryLevel()>=70){
				isCharging=false;
			}			
		}
		if (isCharging) {
			// Cleared so it only stays true when at least one charging checkpoint exists; with
			// none, this call falls through to racing mode.
			isCharging = false;
			// search nearest charge CP
			float targetAngC = 0;
			// A large starting value, so the first charging checkpoint always replaces it.
			float targetDistC = 1000000000;
			for (int i = 0; i < this.getNbRaceCheckPoints(); i++) {
				if (this.isCheckPointCharging(i)) {
					float dXC = this.getCheckPointPositionX(i)
							- this.getShipPositionX();
					float dYC = this.getCheckPointPositionY(i)
							- this.getShipPositionY();

					float angC = (float) (Math.atan2(dYC, dXC) * 180 / Math.PI);
					float distC = (float) Math
							.sqrt((dXC * dXC) + (dYC * dYC));

					float diffAngTC = angC - podAng;
					if (diffAngTC > 180)
						diffAngTC -= 360;
					if (diffAngTC < -180)
						diffAngTC += 360;
					if (distC < targetDistC) {
						targetDistC = distC;
						targetAngC = diffAngTC;
					}
					isCharging = true;
				}
			}
			if (isCharging) {
				// Between 1 and 3 units away it creeps in at a speed of about 1 to 2; under 1 unit
				// it brakes and faces the next race checkpoint.
				if (targetDistC <= 3.0f) {
					if (targetDistC >= 1.0f) {
						this.turn(targetAngC);						
						if (this.getShipSpeed() <= 1) {
							this.incSpeed(0.77f);
						}
						
						if (this.getShipSpeed() >= 2) {
							this.incSpeed(-1f);
						}
					}
					else{
						this.turn(diffAngT1);
						if(this.getShipSpeed()>0){
							this.incSpeed(-1);
						}
					}
				} else {
					this.turn(targetAngC);					
					this.incSpeed(1f);
				}
			}		
		}
		if(!isCharging){
			if(isFar){
				this.setPlayerName("?????");
				if (Math.abs(diffAngT1) >= 15) {						
					// backward
					this.incSpeed(-1);
					this.turn(diffAngT1);
				}
				else {
					this.turn(diffAngT1);
					this.incSpeed(1);
				}				
				
			}else{
				// Runs when the checkpoint is within speed/2.5 units (4 units at speed 10) and the
				// pod is travelling toward it. Steering then switches to the checkpoint after it,
				// and the pod only accelerates if that checkpoint is within 10 degrees.
				if(targetDist <= this.getShipSpeed()/2.5f && Math.abs(diffAngSpd)<= 20){
					//dammping
					if(Math.abs(diffAngT2)<10){
						this.incSpeed(1);			
					}else{
						this.incSpeed(-0.7f);			
					}
					this.turn(diffAngT2);										
				}else{
					// At speed 3 or more with travel 16 degrees or more off target, the pod steers
					// by a third of the travel error to correct the drift.
					if (this.getShipSpeed() >= 3 && Math.abs(diffAngSpd)>=16) {
						this.turn(diffAngSpd/3);
					}
					else{
						this.turn(diffAngT1);
					}
					this.incSpeed(0.8f);	
					//if true straight line to next checkpoint turn boost
					if(Math.abs(diffAngSpd)<=9 && Math.abs(diffAngT1)<=9){
						if(targetDist>=11 || (Math.abs(diffAngT2)<=20 && targetDist2>=11)){
							if(this.getShipBoostLevel()>=90){
								this.useBoost();
							}						
						}
					}
				}
			}			
		}
		
	}

}
