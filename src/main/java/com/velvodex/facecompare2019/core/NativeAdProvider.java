/*
 * Loads a native ad into the given container of the given activity.
 */
package com.velvodex.facecompare2019.core;

import android.app.Activity;
import android.widget.LinearLayout;

public interface NativeAdProvider {
	void loadNativeAd(Activity activity, LinearLayout container);
}
