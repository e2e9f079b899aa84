/*
 * Base for a native ad slot: a subclass implements load and calls showView once its network view
 * is ready. The optional listener then learns, by tag, that the slot has been filled.
 */
package com.velvodex.facecompare2019.core;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A native ad slot. The network adapter loads its view of type T and shows it in the container.
 */
public abstract class NativeAdView<T extends View> {
	protected final Activity activity;
	protected final LinearLayout container;
	protected final String tag;
	private LoadListener listener;

	public interface LoadListener {
		void onNativeBannerLoaded(String tag);
	}

	protected NativeAdView(Activity activity, LinearLayout container, String tag) {
		this.activity = activity;
		this.container = container;
		this.tag = tag;
	}

	public abstract void load();

	public void setListener(LoadListener listener) {
		this.listener = listener;
	}

	/**
	 * Puts a loaded view into the container and reports the load.
	 */
	protected void showView(T view) {
		container.removeAllViews();
		container.addView(view);
		container.setVisibility(View.VISIBLE);
		// Runs only after the view is in place and visible, so the listener always sees a filled
		// slot.
		if (listener != null) listener.onNativeBannerLoaded(tag);
	}
}
