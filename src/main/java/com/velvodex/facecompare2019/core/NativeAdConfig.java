/*
 * An AdConfig for native slots that carries an enum type for subclasses to read. The view is left
 * to createView, which a subclass implements to wrap the ad slot in a NativeAdView.
 */
package com.velvodex.facecompare2019.core;

import android.app.Activity;
import android.widget.LinearLayout;

public abstract class NativeAdConfig extends AdConfig {

	/**
	 * Only stored and returned through getType().
	 */
	private final Enum<?> type;

	public NativeAdConfig(Enum<?> type, String configId, String... adIds) {
		super(configId, adIds);
		this.type = type;
	}

	/**
	 * Only makes loadInto public, with the same behaviour as AdConfig.
	 */
	@Override
	public void loadInto(Activity activity, LinearLayout layout) {
		super.loadInto(activity, layout);
	}

	protected Enum<?> getType() {
		return type;
	}

	protected abstract NativeAdView<?> createView(Activity activity, LinearLayout adSlot);

}
