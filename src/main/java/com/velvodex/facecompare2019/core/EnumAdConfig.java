package com.velvodex.facecompare2019.core;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * loadInto stays protected here, unlike EnumBannerAdConfig.
 */
public abstract class EnumAdConfig extends AdConfig {
	private final Enum<?> type;

	public EnumAdConfig(Enum<?> type, String enumId, String... ids) {
		super(enumId, ids);
		this.type = type;
	}

	protected Enum<?> getType() {
		return type;
	}

	protected abstract EnumBannerView<?> createView(Activity activity, LinearLayout adSlot);
}
