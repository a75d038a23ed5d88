package fr.velmetro.codingdojo.students;

import fr.velmetro.codingdojo.game.Pod;
import fr.velmetro.codingdojo.game.PodPlugIn;

public class Student72 extends PodPlugIn {

	public Student72(Pod p) { 
		super(p); 
		}

	int j=0;
	
	public void process(int delta) { 
		
		setPlayerName("Student 72");  // DON'T FORGET TO SET YOUR NAME !
		
		selectShip(1);               // Selection vaisseau 1
		
		setPlayerColor(255,200,255,200);  // Choix couleur vaisseau
		incSpeed(0.5f);   // Augmentation de la vitesse constante
		
		float posXShip=this.getShipPositionX(this.getIndex()); // position du vaisseau sur X
		float posYShip=this.getShipPositionY(this.getIndex()); // position du vaisseau sur Y
		// Leg length between previous and next checkpoints scales the switch distance below.
		float distanceEntreDeuxCheckPoints =sqrt((getNextCheckPointX()-getPreviousCheckPointX())*(getNextCheckPointX()-getPreviousCheckPointX())
				+(getNextCheckPointY()-getPreviousCheckPointY())*(getNextCheckPointY()-getPreviousCheckPointY()));  // distance entre 2 checkpoints
		
		float distanceEntreLeVaisseauEtLeProchainCheckPoint=sqrt((posXShip-getNextCheckPointX())*(posXShip-getNextCheckPointX())
				+(posYShip-getNextCheckPointY())*(posYShip-getNextCheckPointY()));  // distance entre le vaisseau et le prochain checkpoint
	
		// Within 20% of the leg length from the next checkpoint, steer toward the one after it to
		// start the turn early; a 10-unit leg switches at 2 units. A zero-length leg switches only
		// on exact arrival.
		if(distanceEntreLeVaisseauEtLeProchainCheckPoint<=0.2f*distanceEntreDeuxCheckPoints){
			turnTowardPosition(getSecondCheckPointX(),getSecondCheckPointY());
			
		}
		else{
			turnTowardPosition(getNextCheckPointX(),getNextCheckPointY());
		}
	
		}
	
	}
