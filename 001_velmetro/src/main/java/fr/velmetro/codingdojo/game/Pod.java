/*
 * Models one racing ship: it keeps its own race progress and answers the queries and commands
 * exposed to player code through the implemented function interfaces. Player logic runs through a
 * PodPlugIn that update drives each frame after the race has started. Each update checks
 * checkpoint hits, counts laps, recharges the battery on charging checkpoints, fills the boost
 * gauge and enforces disqualification rules. Queries that take a ship index read from the shared
 * podList, so every Pod sees the same ordering. The static TargetComparator ranks pods for
 * standings.
 */
package fr.velmetro.codingdojo.game;

import fr.velmetro.codingdojo.component.Battery;
import fr.velmetro.codingdojo.game.functions.actions.CodeLevelActionFunctions;
import fr.velmetro.codingdojo.game.functions.actions.ShipActionFunctions;
import fr.velmetro.codingdojo.game.functions.checkpoints.CodeLevelCheckPointFunctions;
import fr.velmetro.codingdojo.game.functions.checkpoints.GenericCheckPointFunctions;
import fr.velmetro.codingdojo.game.functions.display.ShipDisplayFunctions;
import fr.velmetro.codingdojo.game.functions.global.MainFunctions;
import fr.velmetro.codingdojo.game.functions.race.GenericRaceFunctions;
import fr.velmetro.codingdojo.game.functions.race.ShipRaceFunctions;
import fr.velmetro.codingdojo.game.functions.status.GenericStatusFunctions;
import fr.velmetro.codingdojo.game.functions.status.ShipStatusFunctions;
import fr.velmetro.codingdojo.launcher.Common;
import fr.velmetro.ecs.component.common.Position;
import fr.velmetro.ecs.component.physic.Physic2D;
import fr.velmetro.ecs.component.render.RenderAnimations;
import fr.velmetro.ecs.component.render.RenderFont;
import fr.velmetro.ecs.component.render.RenderParticles;
import fr.velmetro.ecs.core.Entity;
import fr.velmetro.utils.Loaders.ResourceLoader;

import java.util.Comparator;
import java.util.List;

import org.newdawn.slick.Color;
import org.newdawn.slick.Sound;
import org.newdawn.slick.geom.Vector2f;

public class Pod
		implements MainFunctions, ShipActionFunctions, CodeLevelActionFunctions,
		ShipDisplayFunctions, ShipStatusFunctions, GenericStatusFunctions,
		GenericCheckPointFunctions, CodeLevelCheckPointFunctions,
		ShipRaceFunctions, GenericRaceFunctions {

	/**
	 * Compared against a squared distance in update, so a ship counts as touching a checkpoint
	 * within about 0.71 units of its centre.
	 */
	private static final float CP_RADIUS = 0.5f;
	/**
	 * Boost is usable only once boostCharge reaches this value; getShipBoostLevel reports it as
	 * 100.
	 */
	private static final long BOOST_LEVEL = 10000;
	
	private Track track;
	/**
	 * Shared with every other pod in the race; a pod's position in this list is its index for all
	 * index-based queries.
	 */
	private List<Pod> podList;
	
	private String name;
	private int shapeID;
	private PodPlugIn plugin;
	
	/**
	 * Counts passes over checkpoint 0 only, so it is incremented once per finished lap.
	 */
	private int nbLaps;
	/**
	 * Total checkpoints reached across all laps, never reset between laps.
	 */
	private int nbTargets;
	private long lastTargetTime;
	/**
	 * Time accumulated since the last checkpoint; update compares it to the checkpoint time limit
	 * once the race has started.
	 */
	private long curTargetTime;
	private float lapPercent;
	private LapTimeMgr lapTimeMgr;
	
	/**
	 * Starts at checkpoint 1 rather than 0, so the first pass over checkpoint 0 comes at the end
	 * of a full lap.
	 */
	private Position currentTarget;
	
	private Physic2D          phyCmp;
	private RenderFont        renFontCmp;
	private RenderAnimations  renAnimCmp;
	private RenderAnimations  renAnimCmp2;
	private RenderParticles   renPartCmp;
	private RenderParticles   renPartCmp2;
	private Battery           battCmp;
	
	private boolean isBattery;
	private boolean hasRaceStarted;
	private boolean isRaceFinished;
	private boolean isDisqualified;
	private EDisqualifyCause disqualCause;
	
	private long boostCharge;
	/**
	 * Highest helper level this ship may call; checkCodeLevel disqualifies on any call whose
	 * required level is below it.
	 */
	private int codeLevel;
	
	private Sound sfx_check;
	private Sound sfx_dash;
	private Sound sfx_malfunc;
	
	
	
	
	///////////////
	// CONSTRUCTORS
	///////////////
	
	public Pod(Track trk, List<Pod> pods, Entity podEnt, int cl, boolean _isBattery) {
		// The entity is expected to carry at least two RenderAnimations (ship, then shadow) and
		// two RenderParticles (checkpoint effects, then malfunction effects); their order in the
		// component lists decides which is which.
		track = trk;
		nbLaps = 0;
		nbTargets = 0;
		
		phyCmp     = (Physic2D) podEnt.getComponent(Physic2D.class).get(0);
		renFontCmp = (RenderFont) podEnt.getComponent(RenderFont.class).get(0);	
		renAnimCmp = (RenderAnimations) podEnt.getComponent(RenderAnimations.class).get(0);	
		renAnimCmp2 = (RenderAnimations) podEnt.getComponent(RenderAnimations.class).get(1);	
		renPartCmp = (RenderParticles) podEnt.getComponent(RenderParticles.class).get(0);	
		renPartCmp2 = (RenderParticles) podEnt.getComponent(RenderParticles.class).get(1);	
		battCmp    = (Battery) podEnt.getComponent(Battery.class).get(0);
		
		codeLevel = cl;
		isBattery = _isBattery;

		currentTarget = track.getPosition(1);
		
		lastTargetTime = 0;
		curTargetTime = 0;
		name = "";
		hasRaceStarted = false;
		isRaceFinished = false;
		isDisqualified = false;
		boostCharge = 0;
		// A default plugin bound to this pod is attached, so process always has a plugin even if
		// attachPlugIn is never called.
		plugin = new PodPlugIn(this);
		podList = pods;
		
		lapTimeMgr = new LapTimeMgr();
		
		sfx_check = ResourceLoader.getSound("SFX_CHECK");
		sfx_dash  = ResourceLoader.getSound("SFX_DASH");
		sfx_malfunc = ResourceLoader.getSound("SFX_ELEC");
	}
	
	
	
	
	///////////////////////
	// PRIVATE/LOCAL METHODS
	///////////////////////
	
	public void attachPlugIn(PodPlugIn plug) {
		// A null plugin is ignored and the current one is kept.
		if (plug != null) {
			plugin = plug;
		}
	}
	
	
	public String getPlugInClass()
	{
		return plugin.getClass().getSimpleName();
	}
	
	
	/**
	 * Maps an out-of-range index, such as -1 or podList.size(), to this ship's own index, so
	 * index-based queries never fail on a bad index but quietly report on the caller.
	 */
	private int updateIndex(int idx) {
		int res = idx;
		
		if (idx < 0 || idx >= podList.size()) {
			res = getIndex();
		}
		
		return res;
	}
	
	
	
	
	/////////////////////////
	// MAIN FUNCTIONS METHODS
	/////////////////////////
	
	/**
	 * Retrieve the number of ships for the current race
	 * 
	 * @return the number of ships in he race
	 */
	@Override
	public int getNbShips() {
		return podList.size();
	}
	
	
	/**
	 * Retrieve the current race position of the ship. The "index" of ships are priority ordered:<br/>
	 * the ship with index 1 has more priority than the ship with index n (n > 1).
	 * 
	 * @return the index of the current ship
	 * 
	 * @see #getNbShips()
	 * @see fr.velmetro.codingdojo.game.functions.race.GenericRaceFunctions#getNbValidCheckPoints(int index)
	 * @see fr.velmetro.codingdojo.game.functions.race.GenericRaceFunctions#getNbCompletedLaps(int index)
	 * @see fr.velmetro.codingdojo.game.functions.race.GenericRaceFunctions#getLapPercent(int index)
	 * @see fr.velmetro.codingdojo.game.functions.status.GenericStatusFunctions#getShipPositionX(int index)
	 * @see fr.velmetro.codingdojo.game.functions.status.GenericStatusFunctions#getShipPositionY(int index)
	 * @see fr.velmetro.codingdojo.game.functions.status.GenericStatusFunctions#getShipAngle(int index)
	 * @see fr.velmetro.codingdojo.game.functions.status.GenericStatusFunctions#getShipSpeed(int index)
	 * @see fr.velmetro.codingdojo.game.functions.status.GenericStatusFunctions#getShipSpeedX(int index)
	 * @see fr.velmetro.codingdojo.game.functions.status.GenericStatusFunctions#getShipSpeedY(int index)
	 */
	@Override
	public int getIndex() {
		// Looks this pod up by reference identity, not equals, so it finds the exact instance even
		// if two pods compare equal.
		for (int i=0 ; i<podList.size() ; i++) {
			if (podList.get(i) == this) {
				return i;
			}
		}
		
		// Reached only if this pod was never added to the shared list.
		throw new Error("Impossible to get the index of the current ship");
	}
	
	
	/**
	 * Retrieve the maximum number of laps for the current race
	 * 
	 * @return the number of laps
	 */
	@Override
	public int getNbMaxLaps() {
		return track.getMaxTurns();
	}
	
	
	/**
	 * Retrieve the number of checkpoints for the current race
	 * 
	 * @return the number of checkpoints
	 */
	@Override
	public int getNbRaceCheckPoints() {
		return track.getNbCheckPoints();
	}
	
	
	/**
	 * Set the player name
	 * 
	 * @param n
	 *            the player name
	 */
	@Override
	public void setPlayerName(String n) {
		renFontCmp.setMessage(n);
		name = n;
	}
	
	
	/**
	 * Get the player name
	 * 
	 * @return the player name
	 */
	@Override
	public String getPlayerName() {
		return name;
	}
	
	
	/**
	 * Set the player color
	 * 
	 * @param r
	 *            the RED level [0 ... 255]
	 * @param g
	 *            the GREEN level [0 ... 255]
	 * @param b
	 *            the BLUE level [0 ... 255]
	 * @param a
	 *            the TRANSPARENCY [0 ... 255]
	 */
	@Override
	public void setPlayerColor(int r, int g, int b, int a) {
		// The shadow is always black, and its alpha is a third of the ship's, using integer
		// division: a=255 gives 85.
		Color clr = new Color(r, g, b, a);
		Color clr2 = new Color(0, 0, 0, a/3);
		renFontCmp.setColor(clr);
		renAnimCmp.setColor(clr);
		renAnimCmp2.setColor(clr2);
	}
	
	
	/**
	 * Slick stores colour channels as floats in 0..1; scaling by 255 and casting truncates back to
	 * an int.
	 */
	@Override
	public int getPlayerColorRed()
	{
		return (int)(getColor().r*255.0f);
	}
	
	
	@Override
	public int getPlayerColorGreen()
	{
		return (int)(getColor().g*255.0f);
	}
	
	
	@Override
	public int getPlayerColorBlue()
	{
		return (int)(getColor().b*255.0f);
	}
	
	
	@Override
	public int getPlayerColorTransparency()
	{
		return (int)(getColor().a*255.0f);
	}
	
	
	
	///////////////////////////
	// ACTION FUNCTIONS METHODS
	///////////////////////////
	
	@Override
	public void selectShip(int sh) {
		// Clamps the shape to 1..NB_SHAPES, while animation names are zero-based: shape 1 selects
		// "ship0" and "shadow0".
		sh = Math.max(Math.min(sh, Common.NB_SHAPES), 1);
		shapeID = sh;
		renAnimCmp.selectAnimation("ship"+Integer.toString(sh-1));
		renAnimCmp2.selectAnimation("shadow"+Integer.toString(sh-1));
	}
	
	
	@Override
	public int getShipShape()
	{
		return shapeID;
	}
	
	
	/**
	 * Clamps delta to -1..1 and builds a unit vector from the heading in degrees. A non-negative
	 * value thrusts forward when there is no battery or it still has charge, and drains the
	 * battery in proportion to the thrust. A negative value instead applies a braking force
	 * against the current velocity.
	 */
	@Override
	public void incSpeed(float delta) {
		delta = Math.max(Math.min(delta, 1.0f), -1.0f);
		float delta2 = Common.SPEED_INC_COEF*delta;
		
		Vector2f speed = new Vector2f((float)Math.cos(Math.PI*getShipAngle()/180.0),(float)Math.sin(Math.PI*getShipAngle()/180.0)).normalise();
		
		// delta2 of exactly 0 takes this branch, so a zero request adds no speed.
		if (delta2 >= 0.0f) {
			if (!isBattery || battCmp.getLevel() > 0.0f) {
				phyCmp.incSpeed(speed.x*delta2,speed.y*delta2);
			}
			
			if (isBattery) { 
				battCmp.updateLevel(-delta2*Common.BATTERY_SPEED_RATIO);
			}
		}
		else if (delta < 0.0f) {
			// Braking strength grows as delta falls: delta=-0.5 gives 0.99 + 1.5*SPEED_BRAKE_COEF,
			// and delta=-1 gives 0.99 + 2*SPEED_BRAKE_COEF.
			float delta3 = 0.99f + (1.0f-delta)*Common.SPEED_BRAKE_COEF; 
			phyCmp.getBody().applyForce(phyCmp.getBody().getLinearVelocity().getNegative().multiply(delta3));
			
			// Braking changes the battery only while the ship is moving, and by an amount scaled
			// by its current speed.
			if (isBattery && phyCmp.getBody().getLinearVelocity().getMagnitude() > 0.0) {
				battCmp.updateLevel(-(float) (delta2*Common.BATTERY_BRAKE_RATIO*phyCmp.getBody().getLinearVelocity().getMagnitude()));
			}
			
		}
	}
	
	
	@Override
	public void turn(float diffAngle) {
		// Clamps the turn to plus or minus TURN_MAX_DEGREES per call and adds it to the current
		// heading.
		diffAngle = Math.max(Math.min(diffAngle, Common.TURN_MAX_DEGREES),-Common.TURN_MAX_DEGREES);
		phyCmp.setAngle(diffAngle + phyCmp.getDirectionAngle());
	}
	
	
	/**
	 * With a full gauge it plays the dash sound, applies BOOST_FORCE and empties the gauge.
	 * Otherwise it falls back to an ordinary incSpeed call with BOOST_REDUCE_SPEED, which goes
	 * through the usual battery rules.
	 */
	@Override
	public void useBoost() {
		if (boostCharge >= BOOST_LEVEL) {
			sfx_dash.play(1.0f, 2.0f);
			phyCmp.incSpeed(Common.BOOST_FORCE);
			boostCharge = 0;
		}
		else {
			incSpeed(Common.BOOST_REDUCE_SPEED);
		}
	}
	
	
	
	/////////////////////////////
	// DISPLAY FUNCTIONS METHODS
	/////////////////////////////
	
	@Override
	public float getShipPositionX() {
		return (float) phyCmp.getXPosition();
	}
	
	
	@Override
	public float getShipPositionY() {
		return (float) phyCmp.getYPosition();
	}
	
	
	@Override
	final public float getShipAngle() {
		return phyCmp.getDirectionAngle();
	}
	
	
	@Override
	final public float getShipSpeed() {
		return (float)phyCmp.getBody().getLinearVelocity().getMagnitude();
	}
	
	
	@Override
	final public float getShipSpeedX() {
		return (float)phyCmp.getBody().getLinearVelocity().x;
	}
	
	
	@Override
	final public float getShipSpeedY() {
		return (float)phyCmp.getBody().getLinearVelocity().y;
	}
	

	@Override
	public float getShipBoostLevel()
	{
		// The long division truncates before the float conversion, so charge 5000 reports 50 and
		// 9999 reports 99.
		return (100*boostCharge)/BOOST_LEVEL;
	}
	
	
	@Override
	public float getShipBatteryLevel() {
		return battCmp.getLevel();
	}
	
	
	
	////////////////////////////
	// STATUS FUNCTIONS METHODS
	////////////////////////////
	
	@Override
	public float getShipPositionX(int index) {
		// Invalid indices fall back to this ship through updateIndex; the same pattern applies to
		// every index-based query below.
		index = updateIndex(index);
		return podList.get(index).getShipPositionX();
	}


	@Override
	public float getShipPositionY(int index) {
		index = updateIndex(index);
		return podList.get(index).getShipPositionY();
	}


	@Override
	public float getShipAngle(int index) {
		index = updateIndex(index);
		return podList.get(index).getShipAngle();
	}


	@Override
	public float getShipSpeed(int index) {
		index = updateIndex(index);
		return podList.get(index).getShipSpeed();
	}


	@Override
	public float getShipSpeedX(int index) {
		index = updateIndex(index);
		return podList.get(index).getShipSpeedX();
	}


	@Override
	public float getShipSpeedY(int index) {
		index = updateIndex(index);
		return podList.get(index).getShipSpeedY();
	}


	@Override
	public float getShipBoostLevel(int index)
	{
		index = updateIndex(index);
		return podList.get(index).getShipBoostLevel();
	}
	
	
	@Override
	public float getShipBatteryLevel(int index)
	{
		index = updateIndex(index);
		return podList.get(index).getShipBatteryLevel();
	}
	
	
	
	///////////////////////////
	// RACE/CHECKPOINT FUNCTIONS METHODS
	///////////////////////////
	
	@Override
	public int getNbValidCheckPoints() {
		return nbTargets;
	}
	
	
	@Override
	public int getNbCompletedLaps() {
		return nbLaps;
	}


	@Override
	public float getLapPercent() {
		return lapPercent;
	}
	
	
	@Override
	public int getNextCheckPointIndex() {
		return track.getCPIndex(currentTarget);
	}


	@Override
	public int getNbValidCheckPoints(int index) {
		index = updateIndex(index);
		return podList.get(index).getNbValidCheckPoints();
	}


	@Override
	public int getNbCompletedLaps(int index) {
		index = updateIndex(index);
		return podList.get(index).getNbCompletedLaps();
	}


	@Override
	public float getLapPercent(int index) {
		index = updateIndex(index);
		return podList.get(index).getLapPercent();
	}


	@Override
	public boolean isDisqualified(int index) {
		index = updateIndex(index);
		return podList.get(index).isDisqualified();
	}


	/**
	 * Unlike the ship queries, checkpoint indices are passed straight to the track without range
	 * correction.
	 */
	@Override
	public float getCheckPointPositionX(int index) {
		return track.getPosition(index).getXPosition();
	}


	@Override
	public float getCheckPointPositionY(int index) {
		return track.getPosition(index).getYPosition();
	}


	@Override
	public boolean isCheckPointCharging(int index) {
		return track.isCharging(index);
	}


	
	
	
	
	
	
	////////////////////////////////////
	// CODE LEVEL FUNCTIONS METHODS
	////////////////////////////////////
	
	@Override
	public void turnToAngle(float destAngle) {
		// Normalises the target into 0..360. It then turns a full TURN_MAX_DEGREES step toward the
		// shorter side rather than by the exact difference. Example: target 10 and heading 350
		// give (10-350+3600)%360 = 20, so it turns positively; target 350 and heading 10 give 340,
		// so it turns negatively. A difference of 0 still takes the positive step.
		while (destAngle < 0.0f) {
			destAngle += 360.0f;
		}
		
		destAngle %= 360.0f;
		
		checkCodeLevel(4);
		
		float curAngle = phyCmp.getDirectionAngle();
		float diffAngle = (destAngle-curAngle+3600) % 360;
				
		if (diffAngle<180 && diffAngle>=0) {
			turn(Common.TURN_MAX_DEGREES);
		}
		else {
			turn(-Common.TURN_MAX_DEGREES);			
		}		
	}
	
	
	@Override
	public void turnTowardPosition(float x, float y) {
		// Converts the direction to the point into degrees with atan2 and hands it to turnToAngle,
		// which also runs its own level-4 check.
		checkCodeLevel(3);
		
		float dx = x-getShipPositionX();
		float dy = y-getShipPositionY();
		double ang = Math.atan2(dy,dx);

		turnToAngle((float)(ang*180.0/Math.PI));
	}
	
	
	@Override
	public void turnTowardNextCheckPoint() {
		// Chains into turnTowardPosition and turnToAngle, so the checks at levels 2, 3 and 4 all
		// run. Only a codeLevel of 2 or lower passes them all.
		checkCodeLevel(2);
		Position pos = currentTarget;
		turnTowardPosition(pos.getXPosition(),pos.getYPosition());
	}
	
	
	@Override
	public void moveToNextCheckPoint(float speed) {
		// Also calls the level-2, 3 and 4 helpers, so in practice this path is usable only at
		// codeLevel 1.
		checkCodeLevel(1);
		
		turnTowardNextCheckPoint();
		incSpeed(speed);
	}
	
	
	@Override
	public float getNextCheckPointX() {
		// Level 3 means a codeLevel of 4 or higher disqualifies the ship here.
		checkCodeLevel(3);
		return currentTarget.getXPosition();
	}
	
	
	@Override
	public float getNextCheckPointY() {
		checkCodeLevel(3);
		return currentTarget.getYPosition();
	}
	
	
	@Override
	public float getPreviousCheckPointX() {
		checkCodeLevel(4);
		return track.getPreviousTargetPosition(currentTarget).getXPosition();
	}
	
	
	@Override
	public float getPreviousCheckPointY() {
		checkCodeLevel(4);
		return track.getPreviousTargetPosition(currentTarget).getYPosition();
	}
	
	
	@Override
	public float getSecondCheckPointX() {
		checkCodeLevel(4);
		return track.getNextTargetPosition(currentTarget).getXPosition();
	}
	
	
	@Override
	public float getSecondCheckPointY() {
		checkCodeLevel(4);
		return track.getNextTargetPosition(currentTarget).getYPosition();
	}
	
	
	/**
	 * Reads the charging state of the current target through the level-free isCheckPointCharging.
	 */
	@Override
	public boolean isNextCheckPointCharging() {
		checkCodeLevel(3);
		int idx = track.getCPIndex(currentTarget);
		return isCheckPointCharging(idx);
	}
	
	
	@Override
	public float getPreviousCheckPointDistance() {
		// Goes through getPreviousCheckPointX and Y, which add a level-4 check, so codeLevel 3
		// passes this level-2 check but not those.
		checkCodeLevel(2);
		
		float dx = getPreviousCheckPointX()-getShipPositionX();
		float dy = getPreviousCheckPointY()-getShipPositionY();
		
		dx *= dx;
		dy *= dy;
		
		return (float)Math.sqrt(dx+dy);
	}
	
	
	@Override
	public float getNextCheckPointDistance() {
		// Goes through getNextCheckPointX and Y, which check level 3, so only codeLevel 2 or lower
		// passes every check.
		checkCodeLevel(2);
		
		float dx = getNextCheckPointX()-getShipPositionX();
		float dy = getNextCheckPointY()-getShipPositionY();
		
		dx *= dx;
		dy *= dy;
		
		return (float)Math.sqrt(dx+dy);
	}
	
	
	@Override
	public float getSecondCheckPointDistance() {
		// Goes through the level-4 getSecondCheckPointX and Y, so only codeLevel 2 or lower passes
		// every check.
		checkCodeLevel(2);
		
		float dx = getSecondCheckPointX()-getShipPositionX();
		float dy = getSecondCheckPointY()-getShipPositionY();
		
		dx *= dx;
		dy *= dy;
		
		return (float)Math.sqrt(dx+dy);
	}
	
	
	
	
	
	////////////////////////////////////
	// PLAIN JAVA FUNCTIONS METHODS
	////////////////////////////////////
	
	public long getFastestLapTime() {
		return lapTimeMgr.getFastestLap();
	}
	
	
	public long getCurrentLapTime() {
		return lapTimeMgr.getCurrentLap();
	}
	
	
	public long getTotalRaceTime() {
		return lapTimeMgr.getTotalTime();
	}
	
	
	public long getLapTime(int lapNum) {
		return lapTimeMgr.getLapTime(lapNum);
	}
	
	
	/**
	 * Combines finished laps and the current lap into a whole-race percentage capped at 100.
	 * Example: 3 max laps, 1 lap done and lapPercent 50 give (50+100)/3 = 50.
	 */
	public float getTrackPercent() {
		float res = (lapPercent + 100*getNbCompletedLaps())/getNbMaxLaps();
		res = Math.min(res, 100.0f);
		
		return res;
	}
	
	
	final public void stopRace() {
		// Only a race that has started and is not yet finished can be stopped, so repeated calls
		// leave the random final heading unchanged.
		if (hasRaceStarted && !isRaceFinished) {
			isRaceFinished = true;
			phyCmp.setAngle((float) (360*Math.random()));
		}
	}
	
	
	final public void startRace() {
		// Ignored after the first call. Resetting the checkpoint timers discards any time update
		// added before the start, so the checkpoint time limit counts from the start signal.
		if (!hasRaceStarted) {
			hasRaceStarted = true;
			lapTimeMgr.startNewLap(true);
			lastTargetTime = 0;
			curTargetTime = 0;
		}
	}
	

	final public void disqualify(EDisqualifyCause dc) {
		// Only the first cause is recorded; later disqualifications keep the original cause.
		if (!isDisqualified) {
			isDisqualified = true;
			disqualCause = dc;
		}		
	}
	
	
	final public void setFinalPosition(float x, float y) {
		// Places the ship and zeroes its velocity.
		phyCmp.setXPosition(x);
		phyCmp.setYPosition(y);
		phyCmp.setSpeed(0.0f, 0.0f);
	}
	
	
	public boolean isDisqualified()
	{
		return isDisqualified;
	}
	
	
	public EDisqualifyCause getDisqualificationCause() {
		return disqualCause;
	}
	
	
	final public long getLastTargetTime() {
		return lastTargetTime;
	}
	
	
	final public Color getColor() {
		return renAnimCmp.getColor();
	}
	
	
	
	
	
	////////////
	// PRIVATE
	////////////
	
	private void chargeBoost(int delta) {
		// Adds the elapsed delta and clamps the total into 0..BOOST_LEVEL, so the gauge fills
		// after a total delta of 10000 and cannot go negative.
		boostCharge += delta;
		boostCharge = Math.min(boostCharge, BOOST_LEVEL);
		boostCharge = Math.max(boostCharge, 0);
	}
	
	
	private void checkCodeLevel(int refLevel) {
		// Disqualifies the ship when the helper's required level is below the ship's codeLevel,
		// and only the first time. Example: codeLevel 3 calling moveToNextCheckPoint (level 1) is
		// disqualified, while calls at levels 3 and 4 pass.
		if ((refLevel < codeLevel) && !isDisqualified()) {
			sfx_malfunc.play(1.0f, 0.5f);
			disqualify(EDisqualifyCause.SYSTEM_MALFUNCTION);
			try {
				// Particle positions are in pixels, so the physics position in metres is scaled by
				// NB_PIXELS_PER_METER.
				Vector2f partPos = new Vector2f(getShipPositionX()*Common.NB_PIXELS_PER_METER,getShipPositionY()*Common.NB_PIXELS_PER_METER);

				renPartCmp2.addEmitter("./sprites/particles/sysmalfunc.xml", partPos, Color.yellow);
				// Configures emitter 0 of the malfunction particle component.
				renPartCmp2.getEmitter(0).useOriented = true;
			}
			catch (Exception e) {
				// A failed effect is only logged; the disqualification has already been applied.
				System.out.println("Cannot create particle emitter 2 !!! "+e);
			}
		}
	}
	
	
	public void process(int delta) {
		// Runs the plugin's frame hooks in a fixed order: start, process, then end.
		plugin.startFrame();
		plugin.process(delta);
		plugin.endFrame();
	}

	
	public void update(int delta) {
		// Active only while the ship is not disqualified, still has battery and has not finished
		// all laps. Otherwise the else branch animates a ship that has stopped racing.
		if (!isDisqualified() && (getShipBatteryLevel() > 0.0f) && (getNbCompletedLaps() < getNbMaxLaps())) {
			curTargetTime += delta;
			
			// Disqualify player if it get out of the map
			if ((getShipPositionX() >= Common.MAX_POSX) 
					|| (getShipPositionX() <= Common.MIN_POSX)
					|| (getShipPositionY() >= Common.MAX_POSY)
					|| (getShipPositionY() <= Common.MIN_POSY)) {
				// Processing continues for the rest of this frame after the disqualification; it
				// takes effect from the next update.
				disqualify(EDisqualifyCause.OUT_OF_AREA);
			}
			
			Vector2f nxtPos = currentTarget.getPosition();
			
			float dx = nxtPos.x - (float)phyCmp.getXPosition();
			float dy = nxtPos.y - (float)phyCmp.getYPosition();
		
			// Checkpoints count before the race starts too, but startRace resets only the timers,
			// not nbTargets.
			if (dx*dx+dy*dy <= CP_RADIUS) {
				sfx_check.play(1.0f, 0.1f);
				nbTargets++;
				lastTargetTime = curTargetTime;
				curTargetTime = 0;
				
				// Reaching checkpoint 0 marks a lap, and the lap timer starts a new lap.
				if (currentTarget == track.getPosition(0))
				{
					nbLaps++;
					lapTimeMgr.startNewLap(false);
				}
				
				// Update particle emitter if available
				try {
					Vector2f partPos = new Vector2f(getShipPositionX()*Common.NB_PIXELS_PER_METER,getShipPositionY()*Common.NB_PIXELS_PER_METER);
					renPartCmp.addEmitter("./sprites/particles/checkpoint.xml", partPos, renAnimCmp.getColor());
				}
				catch (Exception e) {
					System.out.println("Cannot create particle emitter !!! "+e);
				}
	
				// Moves on to the next target only after lap and timing bookkeeping, so the lap
				// check above still sees the checkpoint just reached.
				currentTarget = track.getNextTargetPosition(currentTarget);
			}
			
			lapPercent = track.getLapPercent((float)phyCmp.getXPosition(),(float)phyCmp.getYPosition(),nbTargets);
			
			// Si on passe sur une zone cargeable, recharger la batterie
			for (int i=0 ; i<track.getNbCheckPoints() ; i++)
			{
				Vector2f tgtPos = track.getPosition(i).getPosition();
				float dx2 = tgtPos.x - (float)phyCmp.getXPosition();
				float dy2 = tgtPos.y - (float)phyCmp.getYPosition();
			
				if (dx2*dx2+dy2*dy2 <= CP_RADIUS) {
					if (track.isCharging(i)) 
					{
						battCmp.updateLevel(0.3f);
					}
				}
			}

			// Boost charge, lap time, player code and the checkpoint timeout all wait for
			// startRace, so player code never runs before the start.
			if (hasRaceStarted) {
				chargeBoost(delta);
				
				lapTimeMgr.addTime(delta);
				process(delta);
				
				// Compares time since the last checkpoint against the limit, so an idle ship is
				// disqualified after CHECKPOINT_TIME_LIMIT.
				if (curTargetTime > Common.CHECKPOINT_TIME_LIMIT) {
					disqualify(EDisqualifyCause.CHECKPOINT_TIME_LIMIT);
				}
			}
		}
		else {
			// Malfunctioning or looping ships wobble randomly between -45 and 45 degrees (limited
			// by turn's own clamp) and drift forward slightly while the race goes on.
			if ((disqualCause == EDisqualifyCause.SYSTEM_MALFUNCTION) || (disqualCause == EDisqualifyCause.INFINITE_LOOP)) {
				turn((float)(90*Math.random()-45.0f));
				if (!isRaceFinished) {
					incSpeed((float)(0.05f*Math.random()));
				}
			}
			else if (isDisqualified()) {
				// Other disqualified ships spin 2 to 4 degrees per update.
				turn((float)(2.0f*Math.random()+2.0f));
			}
			else {
				// Ships out of battery or done with their laps turn slowly, 0.1 to 0.3 degrees per
				// update.
				turn((float)(0.2*Math.random()+0.1f));
			}
		}
	}
	
	
	
	////////////////////////////////////////////////////
	//////////////////              ////////////////////
	////////////////// Comparators ////////////////////
	//////////////////              ////////////////////
	////////////////////////////////////////////////////
	
	public static Comparator<Pod> TargetComparator = new Comparator<Pod>() {
		@Override
		public int compare(Pod p, Pod q) {
			// A negative result places p first, so sorting with this comparator puts the leader at
			// index 0. Ranking order: not disqualified first; among disqualified ships, an
			// infinite loop last; then more checkpoints; then higher track percent; then lower
			// total race time.
			int chooseP = -1;
			int chooseQ =  1;
			
			// Highest priority for the ships that are not disqualified
			if (q.isDisqualified() && !p.isDisqualified()) {
				return chooseP;
			}
			
			if (p.isDisqualified() && !q.isDisqualified()) {
				return chooseQ;
			}
			
			// Then, among disqualified ships, an infinite loop ranks last
			if (p.isDisqualified() && q.isDisqualified()) {
				// Applies only when exactly one of the two has the infinite-loop cause; otherwise
				// the comparison falls through to the progress checks.
				if ((p.getDisqualificationCause() == EDisqualifyCause.INFINITE_LOOP) 
						&& (q.getDisqualificationCause() != EDisqualifyCause.INFINITE_LOOP)) {
					return chooseQ;
				}
				else if ((q.getDisqualificationCause() == EDisqualifyCause.INFINITE_LOOP) 
						&& (p.getDisqualificationCause() != EDisqualifyCause.INFINITE_LOOP)) {
					return chooseP;
				}					
			}
			
			// Then, get the highest number of target points
			if (p.getNbValidCheckPoints() > q.getNbValidCheckPoints()) {
				return chooseP;
			}
			
			if (p.getNbValidCheckPoints() < q.getNbValidCheckPoints()) {
				return chooseQ;
			}
			
			// Then compare the percentage of tracks
			if (p.getTrackPercent() > q.getTrackPercent()) {
				return chooseP;
			}
			
			if (q.getTrackPercent() > p.getTrackPercent()) {
				return chooseQ;
			}
			
			// Then compare the total time of the race (mini)
			if (p.getTotalRaceTime() < q.getTotalRaceTime()) {
				return chooseP;
			}
			
			if (q.getTotalRaceTime() < p.getTotalRaceTime()) {
				return chooseQ;
			}
			
			// Tie
			return 0;
		}
	};
	
}
