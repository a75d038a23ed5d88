/*
 * Each run performs one 16 ms update of the held pod, skipped when null.
 */
package fr.velmetro.codingdojo.game;

public class PodThread extends Thread {

   private Pod pod;
   
   public PodThread(Pod newPod) {
      pod = newPod;
   }
   
   @Override
   public void run() {
      if (pod != null)
         pod.update(16); // 60 fps
   }
}
