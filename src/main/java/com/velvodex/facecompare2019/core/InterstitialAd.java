/*
 * A full-screen ad shown on demand, which hands control back to the caller through a runnable.
 */
package com.velvodex.facecompare2019.core;

public interface InterstitialAd {
	/**
	 * Shows the ad if one loads; afterAd runs when it closes, or at once when there is none.
	 */
	void show(Runnable afterAd);
}
