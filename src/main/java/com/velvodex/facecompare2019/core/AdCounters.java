/*
 * Keeps per-key call counts in one static synchronized map, used to space ads out.
 */
package com.velvodex.facecompare2019.core;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts the calls per interval key for the life of the process.
 */
public final class AdCounters {
	private static final Map<String, Integer> counts = new HashMap<>();

	public interface Counter {
		int get();
	}

	private AdCounters() {
	}

	/**
	 * Counts one more call under key and tells whether it is due: every interval-th call is. An
	 * interval below 1 counts as 1.
	 */
	static synchronized boolean countAndCheck(String key, long interval) {
		// For example, with interval 3, calls 1 and 2 return false, call 3 returns true, and then
		// every third call does; an interval of 0 makes every call due.
		int count = counts.containsKey(key) ? counts.get(key) + 1 : 1;
		counts.put(key, count);
		return count % Math.max(1, interval) == 0;
	}
}
