/*
 * Small static helpers for intents, number narrowing, test-run detection, activity liveness and
 * connectivity.
 */
package com.velvodex.facecompare2019.core;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class ActivityUtils {
	private ActivityUtils() {
	}

	public static Intent createIntent(Context context, Class<?> target) {
		return new Intent(context, target);
	}

	/**
	 * Narrows a long to an int, keeping it within the int range.
	 */
	public static int toInt(long value) {
		// Values beyond the int range clamp to its ends instead of wrapping; for example,
		// 5,000,000,000 gives Integer.MAX_VALUE.
		return (int) Math.max(Integer.MIN_VALUE, Math.min(Integer.MAX_VALUE, value));
	}

	/**
	 * Events are not tracked while an automated test monkey drives the app.
	 */
	public static boolean shouldSkipTracking(Context context) {
		return ActivityManager.isUserAMonkey();
	}

	public static boolean isInvalid(Activity activity) {
		// Null counts as invalid, so callers can pass an activity that may already be gone.
		return activity == null || activity.isFinishing() || activity.isDestroyed();
	}

	public static boolean isOnline(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing connectivity service and a missing active network both read as offline.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
