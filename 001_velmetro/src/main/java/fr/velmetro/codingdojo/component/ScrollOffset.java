/*
 * Keeps a scroll level inside an adjustable min–max range. The constructor, setMinMaxLevels and
 * updateLevel all route through saturateLevel, which clamps the level into the range or, when the
 * range is inverted, resets the level and both bounds to zero.
 */
package fr.velmetro.codingdojo.component;

import fr.velmetro.ecs.core.interf.IComponent;
import fr.velmetro.ecs.core.utils.CoreUtils;

public class ScrollOffset implements IComponent {

	private final long id;
	private final String name;
	
	private float level;
	private float maxLevel;
	private float minLevel;
	
	public ScrollOffset(float min, float max) {
		this.name = "Class_Position";
		this.id = CoreUtils.getNewID();
		
		// The bounds are set first, and the level is then placed at the lower bound.
		this.setMinMaxLevels(min, max);
		this.level = min;
	}

	@Override
	public long getID() {
		return this.id;
	}

	@Override
	public String getName() {
		return this.name;
	}
	
	private void saturateLevel() {
		// A valid range clamps the level. With range [0, 50], a level of 60 becomes 50 and -3
		// becomes 0.
		if (this.maxLevel >= this.minLevel) {
			this.level = Math.max(Math.min(this.level, this.maxLevel), this.minLevel);
		}
		else {
			// An inverted range, such as min 10 and max 5, does not clamp. Instead the level and
			// both bounds are reset to 0.
			this.level = 0f;
			this.minLevel = 0f;
			this.maxLevel = 0f;
		}
	}
	
	public void updateLevel(float delta) {
		this.level += delta;
		this.saturateLevel();
	}
	
	public void setMinMaxLevels(float min, float max) {
		// Changing the bounds re-clamps the current level at once. Shrinking [0, 50] to [0, 20]
		// moves a level of 40 to 20.
		this.minLevel = min;
		this.maxLevel = max;
		this.saturateLevel();
	}
	
	public float getLevel() {
		return this.level;
	}
	
	public float getMaxLevel() {
		return this.maxLevel;
	}
	
	public float getMinLevel() {
		return this.minLevel;
	}

}
