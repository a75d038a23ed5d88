package fr.velmetro.codingdojo.students;

import fr.velmetro.codingdojo.game.Pod;
import fr.velmetro.codingdojo.game.PodPlugIn;

public class Student10 extends PodPlugIn {



    public Student10(final Pod pod) {
        super(pod);
    }

    @Override
    public void process(final int delta) {
        // Name, ship and colour are reapplied on every process call.
        this.setPlayerName("10");
        this.selectShip(1);
        this.setPlayerColor(57, 255, 20, 255);

        // Find position of next checkpoint
        final float PosX = this.getNextCheckPointX();
        final float PosY = this.getNextCheckPointY();

        // Point to next checkpoint
        this.turnTowardPosition(PosX, PosY);

        // If we are between 1 and 2 units from the checkpoint, decelerate
        if ((this.getNextCheckPointDistance() >= 1) && (this.getNextCheckPointDistance() <= 2)) {
            System.out.println(this.getNextCheckPointDistance());
            // Only distances from 1 to 2 inclusive slow the pod; anything closer than 1 falls
            // through to the else branch and accelerates.
            this.incSpeed(-1);

        } else {
            // Otherwise, accelerate
            this.incSpeed(1);
        }




    }



}
