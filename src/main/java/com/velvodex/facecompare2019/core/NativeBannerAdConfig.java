/*
 * An AdConfig for native banner slots that holds an enum type for subclasses. Building the
 * NativeAdView for a slot is left to each subclass through createView.
 */
package com.velvodex.facecompare2019.core;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * loadInto stays protected here, unlike NativeAdConfig.
 */
public abstract class NativeBannerAdConfig extends AdConfig {
	private final Enum<?> type;

	public NativeBannerAdConfig(Enum<?> type, String enumId, String... ids) {
		super(enumId, ids);
		this.type = type;
	}

	protected Enum<?> getType() {
		return type;
	}

	protected abstract NativeAdView<?> createView(Activity activity, LinearLayout adSlot);
}
