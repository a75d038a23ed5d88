/*
 * Keeps user-adjustable simulation settings that the UI reads. The time-flow ratio is doubled or
 * halved between 1/8 and 8, the counter wraps from 0 to 7, the track number and code level stay
 * between 1 and the limits in Common, and two modes toggle on and off. Every mutator saturates or
 * wraps its field, so the getters only return in-range values.
 */
package fr.velmetro.codingdojo.component;

import fr.velmetro.codingdojo.launcher.Common;
import fr.velmetro.ecs.core.interf.IComponent;
import fr.velmetro.ecs.core.utils.CoreUtils;

public class InfoUI implements IComponent {

	private final long id;
	private final String name;
	
	private float timeFlowRatio;
	private int timeFlowCount;
	private int trackNumber;
	private int codeLevel;
	private boolean isCollision;
	private boolean isBattery;
	
	public InfoUI() {
		this.name = "Class_Position";
		this.id = CoreUtils.getNewID();
		
		this.timeFlowRatio = 1.0f;
		this.timeFlowCount = 0;
		this.trackNumber = 1;
		this.codeLevel = 1;
		this.isCollision = false;
		this.isBattery = false;
	}
	
	@Override
	public long getID() {
		return this.id;
	}
	
	@Override
	public String getName() {
		return this.name;
	}
	
	public void increaseTimeFlow() {
		// Starting from 1, doubling gives 2, 4, 8 and then stays at 8. Together with
		// decreaseTimeFlow, the ratio stays a power of two from 0.125 to 8.
		this.timeFlowRatio = Math.min(8f, this.timeFlowRatio * 2f);
	}
	
	public void decreaseTimeFlow() {
		// Starting from 1, halving gives 0.5, 0.25, 0.125 and then stops at 0.125.
		this.timeFlowRatio = Math.max(0.125f, this.timeFlowRatio / 2f);
	}
	
	public void increaseCount() {
		// Wraps modulo 8, so after 7 the count returns to 0.
		this.timeFlowCount = (this.timeFlowCount + 1) % 8;
	}
	
	public void increaseTrackNumber() {
		// The track number is capped at Common.NB_MAX_TRACKS, and decreaseTrackNumber keeps it at
		// 1 or more.
		this.trackNumber = Math.min(this.trackNumber + 1, Common.NB_MAX_TRACKS);
	}
	
	public void decreaseTrackNumber() {
		this.trackNumber = Math.max(this.trackNumber - 1, 1);
	}
	
	public void increaseCodeLevel() {
		// Bounded the same way as the track number, between 1 and Common.NB_MAX_CODE_LEVELS.
		this.codeLevel = Math.min(this.codeLevel + 1, Common.NB_MAX_CODE_LEVELS);
	}
	
	public void decreaseCodeLevel() {
		this.codeLevel = Math.max(this.codeLevel - 1, 1);
	}
	
	public void toggleCollisionMode() {
		this.isCollision = !this.isCollision;
	}
	
	public void toggleBatteryMode() {
		this.isBattery = !this.isBattery;
	}
	
	public float getRatio() {
		return this.timeFlowRatio;
	}
	
	public int getCount() {
		return this.timeFlowCount;
	}
	
	public int getTrackNumber() {
		return this.trackNumber;
	}

	public int getCodeLevel() {
		return this.codeLevel;
	}

	public boolean getCollisionMode() {
		return this.isCollision;
	}
	
	public boolean getBatteryMode() {
		return this.isBattery;
	}

}
