/*
 * A SecondaryActionProvider whose loadExtra and loadBanner both return without touching the
 * container, so the module shows no ads.
 */
package com.velvodex.facecompare2019.core;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Leaves both containers empty.
 */
public class DefaultSecondaryActionProvider implements SecondaryActionProvider {
	@Override
	public void loadExtra(Activity activity, LinearLayout container) {
	}

	@Override
	public void loadBanner(Activity activity, LinearLayout container) {
	}
}
