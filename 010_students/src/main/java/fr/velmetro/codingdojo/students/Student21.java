package fr.velmetro.codingdojo.students;

import fr.velmetro.codingdojo.game.Pod;
import fr.velmetro.codingdojo.game.PodPlugIn;

public class Student21 extends PodPlugIn {
	
	
	/**
	 * Takes both X values, then both Y values, not two points; e.g. (0,3,0,4) gives 5.
	 */
	float Distance2(float X,float X2, float Y, float Y2) {

		float  PretDistance=( X-X2)*( X-X2)+( Y-Y2)*( Y-Y2);
		float DistanceV=sqrt(PretDistance);
	
		return (DistanceV);
		
	}

	public Student21(Pod p) {
		super(p);
	}

	public void process(int delta) {

		// Mandatory player info
		setPlayerName("21-Manger le sable de metz plage");
		selectShip(28);
		// Optional player info
		setPlayerColor((int) (Math.random() * 255), (int) (Math.random() * 255), (int) (Math.random() * 255), 255);

		float S = getShipSpeed(); // Vitesse de mon pod
		double  Pi=3.14;

		//Retrouver la valeur X/Y de mon pod
		
		 float    XV  = getShipPositionX();
		 float    YV  = getShipPositionY();
		 float    AngleV  = getShipAngle();
		
       // Trouvé les ChPoint
       	getNbRaceCheckPoints(); 
       	int index =getNextCheckPointIndex();
    	float  XC= getCheckPointPositionX(index);
        float  YC= getCheckPointPositionY(index); 	

	    float  YY=(YC-YV);
	    float  XX=(XC-XV);
	    
	    float DistanceV=Distance2(XV, XC, YV, YC);
	    
	    
	   	double ata = atan2(YY, XX)*(180.0/Pi);
	    // Bearing to the checkpoint minus the ship heading, in degrees; not wrapped, so it can
	    // fall outside -180..180.
	    double Angle = (ata) -(AngleV) ; // Écart entre mon angle et Xc Yc
	    
	

		// Within 3 units while still moving, it brakes and keeps turning by the relative Angle.
		if(DistanceV<3&&S>1)

		{
			turn((float) Angle);
			incSpeed(-0.65f);
		}
		else
		{
			incSpeed(0.95f);
			turn((float) Angle);

		}
	

		

	}

}
