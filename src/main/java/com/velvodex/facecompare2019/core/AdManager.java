/*
 * A single method that hands a module a fresh interstitial request builder tied to the given
 * activity.
 */
package com.velvodex.facecompare2019.core;

import android.app.Activity;

/**
 * Supplies interstitial requests to a module. The module builds the request into an AdRequest
 * and shows it when its screen asks for an ad.
 */
public interface AdManager {
	AdRequestBuilder createRequest(Activity activity);
}
