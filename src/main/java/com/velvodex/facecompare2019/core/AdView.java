/*
 * Base for a banner slot bound to one activity and container: a subclass implements load, and when
 * its network view is ready it calls showView. It then reports clicks and revenue through
 * notifyClicked and notifyRevenue, which reach their listeners only if they have been set.
 */
package com.velvodex.facecompare2019.core;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A banner slot. The network adapter loads its view of type T and shows it in the container.
 */
public abstract class AdView<T extends View> {
	protected final Activity activity;
	protected final LinearLayout container;
	/**
	 * Passed back to both listeners, so one listener can tell several slots apart.
	 */
	protected final String tag;
	private ClickListener clickListener;
	private ImpressionListener impressionListener;

	public interface ClickListener {
		void onBannerClicked(String tag);
	}

	public interface ImpressionListener {
		void onBannerRevenue(String tag, double revenue);
	}

	protected AdView(Activity activity, LinearLayout container, String tag) {
		this.activity = activity;
		this.container = container;
		this.tag = tag;
	}

	public abstract void load();

	/**
	 * Puts a loaded view into the container.
	 */
	protected void showView(T view) {
		// Clearing first keeps a single banner in the container even when load runs again.
		container.removeAllViews();
		container.addView(view);
		container.setVisibility(View.VISIBLE);
	}

	public void setClickListener(ClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public void setImpressionListener(ImpressionListener impressionListener) {
		this.impressionListener = impressionListener;
	}

	protected void notifyClicked() {
		if (clickListener != null) clickListener.onBannerClicked(tag);
	}

	protected void notifyRevenue(double revenue) {
		if (impressionListener != null) impressionListener.onBannerRevenue(tag, revenue);
	}
}
