package com.velvodex.facecompare2019.core;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Config for native/banner ads that creates the view shown in an ad slot.
 */
public abstract class BannerAdConfig extends AdConfig {

	public BannerAdConfig(String configId, String... adIds) {
		super(configId, adIds);
	}

	/**
	 * Only makes loadInto public. Behaviour is AdConfig's, which throws only for interstitial
	 * configs.
	 */
	@Override
	public void loadInto(Activity activity, LinearLayout layout) {
		super.loadInto(activity, layout);
	}

	protected abstract AdView<?> createView(Activity activity, LinearLayout adSlot);

}
