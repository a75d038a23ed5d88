package fr.velmetro.codingdojo.students;

import fr.velmetro.codingdojo.game.Pod;
import fr.velmetro.codingdojo.game.PodPlugIn;

public class Student78 extends PodPlugIn 
{
	boolean isCharging = false;
	boolean isFar = false;
	
	public Student78(Pod p)
	{
		super(p);
		
	}
	
	public void process(int delta)
	{
		setPlayerName("Best P.O. ever!");
		setPlayerColor(0xFF, 0xFF, 0x80, 0xE8);
		selectShip(25);

		int i;
		float podAng = getShipAngle();
	
		int idxNextCP1 = getNextCheckPointIndex();
		// Modulo wraps past the last checkpoint back to index 0, e.g. with 5 checkpoints a next
		// index of 4 gives 0.
		int idxNextCP2 = (idxNextCP1+1) % getNbRaceCheckPoints();
		int idxPrevCP = (idxNextCP1+1) % getNbRaceCheckPoints();
		
		//CP 1  
		float dX = getCheckPointPositionX(idxNextCP1) - getShipPositionX();
		float dY = getCheckPointPositionY(idxNextCP1) - getShipPositionY();
	
		// atan2 returns radians; times 180/PI gives degrees so it can be compared with podAng.
		float targetAng = atan2(dY,dX)*180/PI;
		float targetDist = sqrt(dX*dX+dY*dY);
		
		// One wrap brings the difference into -180..180 so turn takes the short way, e.g. 170 -
		// (-170) = 340 becomes -20.
		float diffAngT1 = (targetAng - podAng);
		if (diffAngT1>180)
			diffAngT1 = diffAngT1 -360; 
		if (diffAngT1<-180)
			diffAngT1 = diffAngT1 +360; 
		
		//CP 2
		dX = getCheckPointPositionX(idxNextCP2) - getShipPositionX();
		dY = getCheckPointPositionY(idxNextCP2) - getShipPositionY();
		
		float targetAng2 = atan2(dY,dX)*180/PI;
		float targetDist2 = sqrt(dX*dX+dY*dY);
		
		float diffAngT2 = (targetAng2 - podAng);
		if (diffAngT2>180)
			diffAngT2 = diffAngT2 -360; 
		if (diffAngT2<-180)
			diffAngT2 = diffAngT2 +360; 
		
		//CP 1 to CP 2
		float dInterCPX = (getCheckPointPositionX(idxNextCP2) - getCheckPointPositionX(idxNextCP1));
		float dInterCPY = (getCheckPointPositionY(idxNextCP2) - getCheckPointPositionY(idxNextCP1));
		float dInterCP = sqrt(dInterCPX*dInterCPX+dInterCPY*dInterCPY);
		
		//Ecart target / speed
		float podSpeedX = getShipSpeedX();
		float podSpeedY = getShipSpeedY();
		float speedAng = atan2(podSpeedY,podSpeedX)*180/PI;
		float diffAngSpd = targetAng-speedAng;
		if (diffAngSpd > 180)
			diffAngSpd -= 360;
		if (diffAngSpd < -180)
			diffAngSpd += 360;
		
		//CP Precedent dernier etat d'attente
		float segmentX = getCheckPointPositionX(idxPrevCP) - getShipPositionX();
		float segmentY = getCheckPointPositionY(idxPrevCP) - getShipPositionY();
		float segment = sqrt(segmentX * segmentX + segmentY * segmentY);
		
		//CHARGING ?
		if(! isCharging)
		{
			// Charging starts at battery 14 or lower (18 if the next checkpoint charges) and ends
			// only at 99, so the mode does not flip every frame.
			if (getShipBatteryLevel() <= 14 || (isCheckPointCharging(idxNextCP1) && getShipBatteryLevel() <= 18))
			{
				isCharging = true;
			}
		}
		else
			if (getShipBatteryLevel() >= 99)
		{
			isCharging = false;
		}
		
		/* si une checkpoint est  <= 4 cases   ET 
		 *     si cette checkpoint est de 0.5 à 4 cases  ==> diriger vers le cp et roulez !
		 *     si cette checkpoint est de 0 à 0.5 cases  ==> diriger vers le cp suivant et ralentir !
		 * si une checkpoint est  > 4 cases ==> diriger vers le cp et avancez !
		 */
				if(isCharging)
				{
					// Charging stays on only if at least one charging checkpoint exists; otherwise
					// the pod races below in this same frame.
					isCharging = false;
					float targetAngC = 0;
					// Large start so the first charging checkpoint found always becomes the
					// nearest.
					float targetDistC = 1000000000;
					for (i = 0; i < getNbRaceCheckPoints(); i++)
					{
						if (isCheckPointCharging(i))
						{
							float dXC = getCheckPointPositionX(i) - getShipPositionX();
							float dYC = getCheckPointPositionY(i) - getShipPositionY();

							float angC = atan2(dYC,dXC)*180/PI;
							float distC = sqrt(dXC*dXC+dYC*dYC);

							float diffAngTC = (angC - podAng);
							if (diffAngTC>180)
								diffAngTC = diffAngTC -360; 
							if (diffAngTC<-180)
								diffAngTC = diffAngTC +360; 
					
							//Recherche de la plus petite distance
							if(distC < targetDistC)
							{
								targetDistC = distC;
								targetAngC = diffAngTC;
							}
							isCharging = true;
						
						}
					}
					if(isCharging) //diriger vers la borne de recharge la plus proche
					{
						if(targetDistC <= 4) 
						{
							if (targetDistC >= 0.50)
							{
								turn(targetAngC);
								if(getShipSpeed() <= 1)
									incSpeed(0.66f);
								if(getShipSpeed() >= 2.0)
									incSpeed(-1);
							}
							else
							{
								// Within 0.5 of the charger, already aim at the next race
								// checkpoint while braking to a stop.
								turn(diffAngT1);
								if (getShipSpeed() > 0)
								{
									incSpeed(-1);
								}
							}
						}
						else
						{
							turn(targetAngC);
							incSpeed(1);
						
						}
					}
				}
		//ET PUIS AU BOULOT !
		if(! isCharging)
		{
			if(isFar)
			{
				setPlayerName("Where's my P.O. ?");
				//Attente
				if(abs(diffAngT1) >= 15)
				{
					incSpeed(-1);
					turn(diffAngT1);	
				}
				else
				{
					turn(diffAngT1);	
					incSpeed(1);					
				}
				
				
			}
			// si on a une direction moyenne et que la cible est proche
			// on se trouve a moins d'un tour de la cible
			else if ((targetDist <= (getShipSpeed()/3)) && (abs(diffAngSpd) <= 16))
			{

				if(abs(diffAngT2) < 13)
					incSpeed(1);
				else
					incSpeed(-1);	
	
				//Attente d'aligner le cap
				turn(diffAngT2);			
	
			}
			else
			{
					// At speed 4 or more with velocity 13 degrees or more off target, steer by a
					// third of the velocity error.
					if((getShipSpeed() >= 4) && (abs(diffAngSpd) >= 13))
						turn(diffAngSpd/3);
					else
						turn(diffAngT1);	

					// Full throttle here; boost also needs nose and velocity within 9 degrees,
					// room ahead and a full gauge.
					incSpeed(1);
					//QUAND UTILISER LA TURBO ???
					if (abs(diffAngSpd) <= 9 &&
						abs(diffAngT1) <= 9 &&
						(targetDist >= 10 || abs(diffAngT2) <= 18 && targetDist2>= 10) &&
						getShipBoostLevel() >= 100)
					{
						useBoost();
					}
			}
		}
	}
}
