/*
 * Holds only a static reader, and the private constructor keeps the class from being instantiated.
 */
package com.velvodex.facecompare2019.core;

import android.content.Context;

import com.velvodex.facecompare2019.R;

/**
 * The base URL of the app's backend, from the dirham_url setting.
 */
public final class Dirham {
	private Dirham() {
	}

	public static String url(Context context) {
		return context.getString(R.string.dirham_url);
	}
}
