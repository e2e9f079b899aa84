package com.velvodex.facecompare2019.core;

import android.app.Activity;

/**
 * Config for interstitial ads that creates the ad to be shown.
 */
public abstract class InterstitialAdConfig extends AdConfig {
	private final AdCounters.Counter counter;

	public AdRequestBuilder createRequest(Activity activity) {
		// Passes itself as the config, so the instanceof check in createLoader always passes.
		return super.createLoader(activity, this);
	}

	public InterstitialAdConfig(String configId, String... adIds) {
		this(null, configId, adIds);
	}

	/**
	 * counter may be null.
	 */
	public InterstitialAdConfig(AdCounters.Counter counter, String configId, String... adIds) {
		super(configId, adIds);
		this.counter = counter;
	}

	public abstract BaseAd createAd(Activity activity);

	// without a counter the value is 0
	protected int getCounterValue() {
		return counter == null ? 0 : counter.get();
	}

}
