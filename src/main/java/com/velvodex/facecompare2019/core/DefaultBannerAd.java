/*
 * A BannerAd whose show does nothing, so the container keeps whatever it already held.
 */
package com.velvodex.facecompare2019.core;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Leaves the banner container empty.
 */
public class DefaultBannerAd implements BannerAd {
	@Override
	public void show(Activity activity, LinearLayout container) {
	}
}
