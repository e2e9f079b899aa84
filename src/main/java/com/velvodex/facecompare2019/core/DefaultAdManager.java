/*
 * An AdManager whose createRequest returns a fresh AdRequestBuilder for the activity, with nothing
 * else set on it, on every call.
 */
package com.velvodex.facecompare2019.core;

import android.app.Activity;

/**
 * Used when a module gets no interstitial provider: its requests hold no ad, so showing one runs
 * the follow-up action at once.
 */
public class DefaultAdManager implements AdManager {
	@Override
	public AdRequestBuilder createRequest(Activity activity) {
		return new AdRequestBuilder(activity);
	}
}
