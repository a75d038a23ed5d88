package fr.velmetro.codingdojo.students;

import fr.velmetro.codingdojo.game.Pod;
import fr.velmetro.codingdojo.game.PodPlugIn;

/**
 * <h2>Student 8</h2>
 * 
 */

public class Student8 extends PodPlugIn {

	/**
	 * Create a player.
	 * 
	 * @param pod
	 *            The pod used by the player.
	 */
	public Student8(Pod pod) {
		super(pod);
	}

	// Distance entre les deux points
	float distance1(float x, float y, float x1, float y1) {
		float dx = x - x1;
		float dy = y - y1;
		// Euclidean distance: ship (5, 5) and checkpoint (2, 1) give dx = 3, dy = 4, result 5.
		return sqrt(dx * dx + dy * dy);
	}

	public void process(int delta) {
		//Il sera nécessaire de définir le nom du joueur
		setPlayerName("Student 8");

		//Il sera nécessaire de choisir le vaisseau à piloter
		selectShip(1);

		//Il sera nécessaire de choisir sa couleur de jeu
		setPlayerColor(0, 255, 255, 255);

		//position x du prochain checkpoint
		float x = getNextCheckPointX();
		//position y du prochain checkpoint
		float y = getNextCheckPointY();
		//position du vaisseau
		float shipx = getShipPositionX();
		float shipy = getShipPositionY();
		//position du checkpoint suivant le prochain, utile pour anticiper le virage
		float Xx = getSecondCheckPointX();
		// The second checkpoint is aimed at only once the value below drops to 3 or less.
		float Yy = getSecondCheckPointY();
		// Swapping the argument pairs gives the same distance.
		float distance = distance1(shipx, shipy, x, y);
		//On affiche la distance
		System.out.println(distance);
		//si distance est inferieure ou égale à 3 alors
		if (distance <= 3) 

		{
			//on s'oriente vers le checkpoint suivant
			turnTowardPosition(Xx, Yy);
			//utilisation pour réduire la vitesse
			incSpeed(-1); 
		} //sinon
		else {
			// nous utilisons turntowardposition x et y pour aller vers le prochain checkpoint
			turnTowardPosition(x, y);
			// on augmente la vitesse
			incSpeed(1);
		}
	}
}
