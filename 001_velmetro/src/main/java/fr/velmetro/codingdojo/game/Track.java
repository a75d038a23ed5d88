/*
 * Holds the ordered checkpoint loop of one race track. The constructor picks a hard-coded layout
 * by number, converts pixel coordinates to meters and stores the lap count as given. Each
 * checkpoint also has a charging flag and a displayed flag, and the hidden checkpoints repeat the
 * coordinates of visible ones as extra waypoints. Index-based lookups wrap around the loop with a
 * modulo, while Position-based lookups compare references, so callers must pass the same Position
 * objects this track hands out. Lap progress is the path length from checkpoint 0 through the
 * validated checkpoints, plus a share of the current segment, divided by the full loop length.
 */
package fr.velmetro.codingdojo.game;

import fr.velmetro.codingdojo.launcher.Common;
import fr.velmetro.ecs.component.common.Position;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import org.newdawn.slick.geom.Vector2f;

public class Track {

   /**
    * Non-static inner class that bundles one checkpoint's position with its charging and displayed
    * flags. addPosition sets the fields once and they are only read afterwards.
    */
   private class CPInfo {
      public Position pos;
      public boolean isCharge;
      public boolean isDisplayed;

      public CPInfo(Position p, boolean c, boolean d) {
         pos = p;
         isCharge = c;
         isDisplayed = d;
      }
   };

   //===================================================
   // Attributes
   //===================================================
   private List<CPInfo> checkPoints;
   /**
    * Lap count as given to the constructor; nothing here checks it or uses it in a computation.
    */
   private int maxTurns;

   //===================================================
   // Utilities
   //===================================================
   /**
    * add a check point at the given position
    * @param xPix
    * @param yPix
    */
   private void addPosition(int xPix, int yPix) {
      // Shortcut for an ordinary checkpoint: not charging, and displayed.
      this.addPosition(xPix, yPix, false);
   }

   /**
    * @param xPix
    * @param yPix
    * @param isCharge
    */
   private void addPosition(int xPix, int yPix, boolean isCharge) {
      // Shortcut for a displayed checkpoint with a chosen charging flag.
      this.addPosition(xPix, yPix, isCharge, true);
   }

   /**
    * add a check point at the given position
    * @param xPix
    * @param yPix
    * @param isCharge is the check point charging
    * @param isDisplayed is the check point displayed
    */
   private void addPosition(int xPix, int yPix, boolean isCharge, boolean isDisplayed) {
      // Each call creates a new Position. Two checkpoints at the same coordinates therefore stay
      // distinct objects, and the reference-based lookups below can tell them apart where a layout
      // revisits a spot.
      Position pos = new Position();
      // Pixel coordinates are turned into meters by dividing by Common.NB_PIXELS_PER_METER; every
      // layout below is written in pixels.
      pos.setXPosition(xPix/Common.NB_PIXELS_PER_METER);
      pos.setYPosition(yPix/Common.NB_PIXELS_PER_METER);
      checkPoints.add(new CPInfo(pos, isCharge, isDisplayed));
   }

   /**
    * get the distance between two positions
    * @param pos0
    * @param pos1
    * @return
    */
   private float getDistance(Vector2f pos0, Vector2f pos1) {
      float dx = pos0.x - pos1.x;
      float dy = pos0.y - pos1.y;

      // Plain Euclidean distance; getLapDistance also calls this directly with the pod's position.
      return (float)Math.sqrt(dx*dx + dy*dy);
   }

   /**
    * get the distance between two check points
    * @param first
    * @param second
    * @return
    */
   private float getDistanceBetweenCP(Position first, Position second) {
      return getDistance(first.getPosition(), second.getPosition());
   }


   //===================================================
   // constructor
   //===================================================
   public Track(int trackNum, int trackTurns) {
      // Scratch values that several layouts reuse as a centre point (x, y) and offsets (D, H, V);
      // their meaning differs from case to case.
      int x, y;
      int D, H, V;

      maxTurns = trackTurns;
      checkPoints = new ArrayList<CPInfo>();

      // A trackNum with no case leaves the list empty. getPosition, isDisplayed, isCharging,
      // getLapDistance and getLapPercent then throw ArithmeticException from the modulo by zero.
      switch(trackNum) {
      case 1:
         // map1
         addPosition(960,270);
         addPosition(960,810,true);
         break;
      case 2:
         // map2
         addPosition(960,270);
         addPosition(1360,700,true);
         addPosition(560,700);
         break;
      case 3:
         // map 3
         addPosition(510, 90);
         addPosition(1410, 90);
         addPosition(1410, 990, true);
         addPosition(510, 990);
         break;
      case 4:
         // map4
         y = 540;
         x = 830;
         V = 550-100;
         H = 740;
         // With x=830, y=540, V=450 and H=740, this first checkpoint sits at (90, 890).
         addPosition(x-H, y+V-100);
         addPosition(x+H, y+V);
         addPosition(x+H, y-V);
         addPosition(x-H/2, y-V);
         addPosition(x-H/2, y-V/2);
         addPosition(x+H/2, y, true);
         // Hidden waypoint at (460, 315), the same spot as the checkpoint two entries earlier, so
         // the route passes there twice.
         addPosition(x-H/2, y-V/2, false, false);
         addPosition(x-H, y-V/2);
         break;
      case 5:
         // map5
         addPosition(960,100);
         addPosition(1540,540);
         addPosition(960,980, true);
         addPosition(100,540);
         break;
      case 6:
         // map6
         x = 960;
         y = 540;
         addPosition(x-550, y+0);
         addPosition(x-250, y+250, true);
         addPosition(x-0, y+350);
         addPosition(x+250, y+250, true);
         addPosition(x+550, y-0);
         addPosition(x+250, y-250, true);
         addPosition(x-0, y-350);
         addPosition(x-250, y-250, true);
         break;
      case 7:
         // map7
         addPosition(960, 100);
         addPosition(1540, 740);
         addPosition(960, 540, true);
         addPosition(100, 340);
         addPosition(960, 980);
         // Hidden second pass through the charging checkpoint's spot at (960, 540) before the loop
         // wraps to the first checkpoint.
         addPosition(960, 540, false, false);
         break;
      case 8:
         // map8
         x = 960;
         y = 540;
         D = 600;
         H = 300;
         V = 200;
         addPosition(x+0, y+0);
         addPosition(x+H, y-H, true);
         addPosition(x+D, y-V);
         addPosition(x+D, y+V);
         addPosition(x+H, y+H, true);
         // Hidden pass through the starting spot (960, 540), so the path crosses it between the
         // right half and the left half of the layout.
         addPosition(x-0, y+0, false, false);
         addPosition(x-H, y-H, true);
         addPosition(x-D, y-V);
         addPosition(x-D, y+V);
         addPosition(x-H, y+H, true);
         break;
      case 9:
         // map9
         addPosition(960,350);
         addPosition(1520,100);
         addPosition(1270,540, true);
         addPosition(1520,980);
         addPosition(960,630);
         addPosition(100,880);
         addPosition(350,540, true);
         addPosition(450,100);
         break;
      case 10:
         // map 10
         addPosition(0+660, 0+540);
         addPosition(0+960, 0+140);
         addPosition(0+1260, 0+140);
         addPosition(0+1560, 0+540, true);
         addPosition(0+1260, 0+940);
         addPosition(0+960, 0+940);
         addPosition(0+660, 0+540,false,false);
         addPosition(0+460, 0+240);
         addPosition(0+360, 0+840);
         break;
      case 11:
         // map 11
         x = 860;
         y = 540;
         D = 450;
         addPosition(x-D, y+D);
         addPosition(x-0, y+D);
         addPosition(x-0+D/2, y+D/2, true);
         addPosition(x+D, y+D);
         addPosition(x+D, y+0);
         addPosition(x+D/2, y-D/2, true);
         addPosition(x+D, y-D);
         addPosition(x-0, y-D);
         addPosition(x-0, y+0);
         break;
      case 12:
         //map 12
         x = 960;
         y = 650;
         addPosition(x-200, y+350);
         addPosition(x+200, y+350);
         addPosition(x+425, y+25, true);
         addPosition(x+400, y-270);
         addPosition(x+475, y-550);
         addPosition(x+175, y-350);
         addPosition(x-175, y-350);
         addPosition(x-475, y-550);
         addPosition(x-400, y-270);
         addPosition(x-425, y+25, true);
         break;
      case 13:
         // map 13
         addPosition(0+510, 0+540);
         addPosition(0+960, 0+540);
         addPosition(0+510+100, 0+90+100);
         // Each hidden (960, 540) entry sends the route back to the visible centre checkpoint, so
         // the track alternates between the centre and the outer checkpoints.
         addPosition(0+960, 0+540,false,false);
         addPosition(0+960, 0+90, true);
         addPosition(0+960, 0+540,false,false);
         addPosition(0+1410-100, 0+90+100);
         addPosition(0+960, 0+540,false,false);
         addPosition(0+1410,0+540, true);
         addPosition(0+960, 0+540,false,false);
         addPosition(0+1410-100, 0+990-100);
         addPosition(0+960, 0+540,false,false);
         addPosition(0+960,0+990,true);
         addPosition(0+960, 0+540,false,false);
         addPosition(0+510+100, 0+990-100);
         addPosition(0+960, 0+540,false,false);

         break;
      case 14:
         // map 14
         addPosition(0+360, 0+540);
         addPosition(0+510, 0+90);
         addPosition(0+660, 0+540);
         addPosition(0+810, 0+990);
         addPosition(0+960,0+540, true);
         addPosition(0+1110, 0+90);
         addPosition(0+1260, 0+540);
         addPosition(0+1410, 0+990);
         addPosition(0+1560,0+540);
         addPosition(0+1410,0+90,true);
         // On the way back, hidden entries retrace the middle-row spots of earlier checkpoints at
         // x = 1260, 960 and 660.
         addPosition(0+1260, 0+540,false,false);
         addPosition(0+1110, 0+990);
         addPosition(0+960, 0+540,false,false);
         addPosition(0+810, 0+90);
         addPosition(0+660, 0+540,false,false);
         addPosition(0+510,0+990,true);
         break;
      case 15:
         // map 15
         x = 910;
         y = 540;
         D = 75;
         H = 1200;
         V = 900;
         addPosition(x+0, y+0);
         addPosition(x+H/2, y+D, true);
         addPosition(x+H/2, y-D);
         // Hidden return to the centre (910, 540) between each pair of outer checkpoints.
         addPosition(x+0, y+0,false,false);
         addPosition(x+D, y-V/2, true);
         addPosition(x-D, y-V/2);
         addPosition(x+0, y+0,false,false);
         addPosition(x-H/2, y-D, true);
         addPosition(x-H/2, y+D);
         addPosition(x+0, y+0,false,false);
         addPosition(x-D, y+V/2, true);
         addPosition(x+D, y+V/2);
         break;
      case 16:
         // map 16
         x = 510;
         y = 90;
         // Serpentine with D=150 and H=300: columns run from x=510 to 510+7*150=1560 across a top
         // band at y=90 and y=390.
         D = 150;
         H = 2*D;
         addPosition(x, y);
         addPosition(x+D, y);
         addPosition(x+D, y+H);
         addPosition(x+2*D, y+H);
         addPosition(x+2*D, y);
         addPosition(x+3*D, y);
         addPosition(x+3*D, y+H);
         addPosition(x+4*D, y+H);
         addPosition(x+4*D, y);
         addPosition(x+5*D, y);
         addPosition(x+5*D, y+H);
         addPosition(x+6*D, y+H);
         addPosition(x+6*D, y);
         addPosition(x+7*D, y);
         // Moves the band down: y becomes 90+600=690, so the return leg runs along y=690 and y=990
         // from right to left.
         y += 900-H;
         addPosition(x+7*D, y+H,true);
         addPosition(x+6*D, y+H);
         addPosition(x+6*D, y);
         addPosition(x+5*D, y);
         addPosition(x+5*D, y+H);
         addPosition(x+4*D, y+H);
         addPosition(x+4*D, y);
         addPosition(x+3*D, y);
         addPosition(x+3*D, y+H);
         addPosition(x+2*D, y+H);
         addPosition(x+2*D, y);
         addPosition(x+1*D, y);
         addPosition(x+1*D, y+H);
         addPosition(x, y+H);
         break;

      default:
         break;
      }
   }

   /**
    * get the maximum number of turns
    * @return
    */
   public int getMaxTurns() {
      return maxTurns;
   }

   /**
    * get the number of check points in this track
    * @return
    */
   public int getNbCheckPoints() {
      return checkPoints.size();
   }

   /**
    * get the check point position
    * @param idx
    * @return
    */
   public Position getPosition(int idx) {
      // Wraps the index: on a 4-checkpoint track, idx 5 maps to 1. A negative idx such as -1 stays
      // negative under Java's %, and List.get then throws IndexOutOfBoundsException.
      idx = idx % checkPoints.size();
      return checkPoints.get(idx).pos;
   }

   /**
    * is the check point displayed
    * @param idx
    * @return
    */
   public boolean isDisplayed(int idx) {
      idx = idx % checkPoints.size();
      return checkPoints.get(idx).isDisplayed;
   }

   /**
    * is the check point charging
    * @param idx
    * @return
    */
   public boolean isCharging(int idx) {
      idx = idx % checkPoints.size();
      return checkPoints.get(idx).isCharge;
   }

   /**
    * get the next target position
    * @param curTgt
    * @return
    * @throws NoSuchElementException
    */
   public Position getNextTargetPosition(Position curTgt) throws NoSuchElementException {
      // Matches by reference, not by equals, so only Position objects from this track are found;
      // each entry holds its own object, so at most one entry matches. The following index wraps
      // from the last checkpoint back to checkpoint 0.
      int idx = -1;
      for (int i=0; i<checkPoints.size(); ++i) {
         if (checkPoints.get(i).pos == curTgt) {
            idx = (i+1) % checkPoints.size();
            return checkPoints.get(idx).pos;
         }
      }
      throw new NoSuchElementException();
   }

   /**
    * get the target index for a given position
    * @param curTgt
    * @return
    * @throws NoSuchElementException
    */
   public int getTargetIndex(Position curTgt) throws NoSuchElementException {
      // Same reference match as above, but returns the index itself; getCPIndex below does the
      // same and returns -1 instead of throwing.
      for (int i=0; i<checkPoints.size(); ++i) {
         if (checkPoints.get(i).pos == curTgt) {
            return i;
         }
      }
      throw new NoSuchElementException();
   }

   /**
    * get the previous target position
    * @param nxtTgt
    * @return
    * @throws NoSuchElementException
    */
   public Position getPreviousTargetPosition(Position nxtTgt) throws NoSuchElementException {
      int idx = -1;
      for (int i=0; i<checkPoints.size(); ++i) {
         if (checkPoints.get(i).pos == nxtTgt) {
            // Adding the size before the modulo keeps the index non-negative: for i=0 on 4
            // checkpoints, (0-1+4)%4 = 3, the last checkpoint.
            idx = (i-1+checkPoints.size()) % checkPoints.size();
            return checkPoints.get(idx).pos;
         }
      }
      throw new NoSuchElementException();
   }

   /**
    * get the total distance for a lap
    * @return
    */
   public float getTotalDistance() {
      float d = 0.0f;

      // Sums every segment of the closed loop. ii wraps to 0 on the last step, so the final
      // segment joins the last checkpoint back to the first. With 3 checkpoints the segments are
      // 0-1, 1-2 and 2-0; a single checkpoint gives 0.
      for (int i = 1; i <= checkPoints.size(); ++i) {
         int jj = i - 1;
         int ii = i % checkPoints.size();
         d += getDistanceBetweenCP(checkPoints.get(ii).pos, checkPoints.get(jj).pos);
      }

      return d;
   }

   /**
    * get the lap distance
    * @param podX
    * @param podY
    * @param nbTargets
    * @return
    */
   public float getLapDistance(float podX, float podY, int nbTargets) {
      float res = 0.0f;
      Vector2f podPos = new Vector2f(podX,podY);

      // Counts of validated targets past a full lap wrap around, so completed laps add nothing.
      // iPrv is the checkpoint where the current segment starts and iNxt the one where it ends,
      // wrapping to 0 after the last.
      nbTargets = nbTargets % checkPoints.size();
      int iPrv = nbTargets;
      int iNxt = (nbTargets+1) % checkPoints.size();
      float dPrv = getDistance(podPos, checkPoints.get(iPrv).pos.getPosition());
      float dNxt = getDistance(podPos, checkPoints.get(iNxt).pos.getPosition());
      // The share of the current segment covered is estimated from the pod's distances to both
      // ends. dPrv=30 and dNxt=10 give 0.75, so with dPN=40 the partial segment counts 30.
      float interCP = dPrv / (dPrv+dNxt);
      float dPN = getDistanceBetweenCP(checkPoints.get(iPrv).pos, checkPoints.get(iNxt).pos );
      float lastSegm = dPN * interCP;
      // A pod farther from the next checkpoint than the segment is long, for example still behind
      // the previous one, gets no partial credit.
      if (dNxt > dPN) {
         lastSegm = 0.0f;
      }

      // Adds the full segments from checkpoint 0 up to iPrv: nbTargets=2 adds 0-1 and 1-2, and
      // nbTargets=0 adds none.
      for (int i = 1; i <= nbTargets; ++i) {
         int jj = i - 1;
         int ii = i % checkPoints.size();
         res += getDistanceBetweenCP(checkPoints.get(ii).pos, checkPoints.get(jj).pos);
      }

      res += lastSegm;
      return res;
   }

   /**
    * get the lap percentage
    * @param podX
    * @param podY
    * @param nbTargets
    * @return
    */
   public float getLapPercent(float podX, float podY, int nbTargets) {
      // Lap distance over loop length as a percentage, capped at 100: 130 m done on a 400 m loop
      // gives 32.5.
      float res = ((100.0f * getLapDistance(podX,podY,nbTargets)) / getTotalDistance());
      res = Math.min(res, 100.0f);
      return res;
   }

   /**
    * get the check point index in the array
    * @param pos
    * @return
    */
   public int getCPIndex(Position pos) {
      // Reference match like getTargetIndex, but returns -1 when the position is not part of this
      // track.
      for (int i = 0; i < checkPoints.size(); ++i) {
         if (checkPoints.get(i).pos == pos) {
            return i;
         }
      }
      return -1;
   }

}
