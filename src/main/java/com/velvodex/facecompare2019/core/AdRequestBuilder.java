package com.velvodex.facecompare2019.core;

import android.app.Activity;
import android.content.Intent;

public class AdRequestBuilder {

	private AdManager2 adManager;
	private AdManager2.FirstListener mFirst;
	private AdManager2.SecondListener mSecond;
	private AdManager2.ThirdListener mThird;
	private Intent intent;

	public AdRequestBuilder(Activity activity) {
		this.adManager = new AdManager2(activity);
	}

	public AdRequestBuilder withBaseAd(BaseAd ad) {
		adManager.addAd(ad);
		return this;
	}

	/**
	 * Listeners reach the manager only here, so a setter called after build() does not change the
	 * returned manager.
	 */
	public AdManager2 build() {
		adManager.setListeners(mFirst, mSecond, mThird);
		return adManager;
	}

	public AdRequestBuilder setSecondListener(AdManager2.SecondListener l) {
		this.mSecond = l;
		return this;
	}

	public Intent getIntent() {
		return intent;
	}

	public AdRequestBuilder setThirdListener(AdManager2.ThirdListener l) {
		this.mThird = l;
		return this;
	}

	public AdRequestBuilder setFirstListener(AdManager2.FirstListener f) {
		this.mFirst = f;
		return this;
	}

	/**
	 * The intent goes to the manager at once and is also kept here for getIntent().
	 */
	public AdRequestBuilder setIntent(Intent intent) {
		this.intent = intent;
		this.adManager.setIntent(intent);
		return this;
	}
}
