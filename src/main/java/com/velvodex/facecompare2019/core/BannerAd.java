/*
 * A banner source that fills the given container in the given activity.
 */
package com.velvodex.facecompare2019.core;

import android.app.Activity;
import android.widget.LinearLayout;

public interface BannerAd {
	void show(Activity activity, LinearLayout container);
}
