/*
 * Lets a module fill its ad containers without knowing the ad network; the default implementation
 * leaves both containers empty.
 */
package com.velvodex.facecompare2019.core;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Fills a module's ad containers: loadBanner the banner slot, loadExtra the extra slot.
 */
public interface SecondaryActionProvider {
	void loadExtra(Activity activity, LinearLayout container);

	void loadBanner(Activity activity, LinearLayout container);
}
