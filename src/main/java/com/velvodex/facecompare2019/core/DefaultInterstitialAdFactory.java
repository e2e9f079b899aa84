/*
 * An InterstitialAdFactory that returns a new, otherwise unset AdRequestBuilder for the activity
 * on each call.
 */
package com.velvodex.facecompare2019.core;

import android.app.Activity;

/**
 * Requests with no ad, so the follow-up action runs at once.
 */
public class DefaultInterstitialAdFactory implements InterstitialAdFactory {
	@Override
	public AdRequestBuilder createInterstitial(Activity activity) {
		return new AdRequestBuilder(activity);
	}
}
