/*
 * A native ad source that fills any ViewGroup container in the given activity.
 */
package com.velvodex.facecompare2019.core;

import android.app.Activity;
import android.view.ViewGroup;

public interface NativeAd {
	void show(Activity activity, ViewGroup container);
}
