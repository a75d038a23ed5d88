package fr.velmetro.ecs.core.utils;

import java.util.concurrent.atomic.AtomicLong;

public class CoreUtils {

	private static final AtomicLong lastID = new AtomicLong();

	/**
	 * @return a new id on each call
	 */
	public static long getNewID() {
		return lastID.incrementAndGet();
	}

}
