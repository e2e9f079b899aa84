/*
 * Assembles an AdRequest for one activity: ads are added to the request at once, while the three
 * listeners are held and only attached when build is called.
 */
package com.velvodex.facecompare2019.core;

import android.app.Activity;
import android.content.Intent;

public class AdRequestBuilder {

	private AdRequest adManager;
	private AdRequest.LoadResultListener loadResultListener;
	private AdRequest.ClickListener clickListener;
	private AdRequest.ImpressionListener impressionListener;
	private Intent intent;

	public AdRequestBuilder(Activity activity) {
		this.adManager = new AdRequest(activity);
	}

	public AdRequestBuilder withBaseAd(BaseAd ad) {
		adManager.addAd(ad);
		return this;
	}

	/**
	 * Returns the same request on each call; listeners set after build reach it only if build runs
	 * again.
	 */
	public AdRequest build() {
		adManager.setListeners(loadResultListener, clickListener, impressionListener);
		return adManager;
	}

	public AdRequestBuilder setClickListener(AdRequest.ClickListener listener) {
		this.clickListener = listener;
		return this;
	}

	public Intent getIntent() {
		return intent;
	}

	public AdRequestBuilder setImpressionListener(AdRequest.ImpressionListener listener) {
		this.impressionListener = listener;
		return this;
	}

	public AdRequestBuilder setLoadResultListener(AdRequest.LoadResultListener listener) {
		this.loadResultListener = listener;
		return this;
	}

	public AdRequestBuilder setIntent(Intent intent) {
		this.intent = intent;
		// The intent goes to the request immediately and is also kept for getIntent.
		this.adManager.setIntent(intent);
		return this;
	}
}
