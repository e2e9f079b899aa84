/*
 * Makes an ad request builder for an interstitial in the given activity.
 */
package com.velvodex.facecompare2019.core;

import android.app.Activity;

public interface InterstitialAdFactory {
	AdRequestBuilder createInterstitial(Activity activity);
}
