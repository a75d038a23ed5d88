/*
 * Holds a charge level between 0 and a maximum of 100 as an entity component. Every write goes
 * through saturateLevel, so getLevel always stays within range and getRatioLevel gives a fraction
 * from 0 to 1.
 */
package fr.velmetro.codingdojo.component;

import fr.velmetro.ecs.core.interf.IComponent;
import fr.velmetro.ecs.core.utils.CoreUtils;

public class Battery implements IComponent {

	private final long id;
	private final String name;
	
	private float level;
	private float maxLevel;
	
	public Battery() {
		this.name = "Class_Position";
		this.id = CoreUtils.getNewID();
		
		this.maxLevel = 100f;
		// The battery starts full, at 100. maxLevel is only assigned in the constructors, so the
		// ratio's divisor is never zero.
		this.level = maxLevel;
	}
	
	public Battery(String newName) {
		this.name = newName;
		this.id = CoreUtils.getNewID();
		
		this.maxLevel = 100f;
		this.level = maxLevel;
	}

	@Override
	public long getID() {
		return this.id;
	}

	@Override
	public String getName() {
		return this.name;
	}
	
	/**
	 * Clamps level to [0, maxLevel]. For example, 120 becomes 100 and -5 becomes 0.
	 */
	private void saturateLevel() {
		this.level = Math.max(Math.min(this.level, this.maxLevel), 0f);
	}
	
	public void setLevel(float newLevel) {
		this.level = newLevel;
		this.saturateLevel();
	}
	
	public void updateLevel(float delta) {
		// Deltas accumulate and then clamp. At level 95, a delta of +10 gives 100, not 105.
		this.level += delta;
		this.saturateLevel();
	}
	
	public float getLevel() {
		return this.level;
	}
	
	public float getMaxLevel() {
		return this.maxLevel;
	}
	
	public float getRatioLevel() {
		// With level 25 this returns 25 / 100 = 0.25.
		return (this.level / this.maxLevel);
	}

}
