package fr.velmetro.codingdojo.game;

import java.util.ArrayList;
import java.util.List;

/**
 * @brief LapTimeMgr class
 * Keeps the current lap time and the times of the finished laps
 *
 */
public class LapTimeMgr {

	private long curLapTime = 0;
	private List<Long> lapTimes = new ArrayList<Long>();

	/**
	 * Default Constructor
	 */
	public LapTimeMgr() {

	}

	/**
	 * Creates a new lap
	 *
	 * @param firstLap
	 *            : boolean is first lap ?
	 */
	public void startNewLap(final boolean firstLap) {
		// The first call stores nothing. Later calls archive the finished lap before the timer
		// resets.
		if (firstLap == false) {
			this.lapTimes.add(this.curLapTime);
		}
		this.curLapTime = 0;
	}

	/**
	 * Adds time (ms) to the current lap time
	 *
	 * @param millisecs
	 *            : time to add to the current lap time
	 */
	public void addTime(final int millisecs) {
		this.curLapTime += millisecs;
	}

	/**
	 * Gets the current lap time elapsed
	 *
	 * @return (long) curLapTime : the current lap time
	 */
	public long getCurrentLap() {
		return this.curLapTime;
	}

	/**
	 * Gets the total time played
	 *
	 * @return (long) total : Sum of all lap times and the current lap time
	 */
	public long getTotalTime() {
		// The total includes the lap still in progress.
		long total = getCurrentLap();
		for (final long tim : this.lapTimes) {
			total += tim;
		}
		return total;
	}

	/**
	 * Gets the fastest lap time
	 *
	 * @return (long) fastest lap time
	 */
	public long getFastestLap() {
		// Only finished laps count. The result is -1 when none has finished yet.
		long minTim = -1;
		for (final long tim : this.lapTimes) {
			// The first stored time seeds the minimum.
			if (minTim == -1) {
				minTim = tim;
			}
			if (tim < minTim) {
				minTim = tim;
			}
		}
		return minTim;
	}

	/**
	 * Gets the time of a finished lap
	 *
	 * @param lapNum
	 *            : index of the finished lap
	 * @return (long) lap time or -1 if not found
	 */
	public long getLapTime(final int lapNum) {
		long tim = -1;
		// Any index outside 0..size-1, including negatives, yields -1.
		if ((lapNum >= 0) && (lapNum < this.lapTimes.size())) {
			tim = this.lapTimes.get(lapNum);
		}
		return tim;
	}

}
