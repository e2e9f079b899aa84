/*
 * Keeps the registered ad configs and the app's holder in one singleton. install collects the
 * remote default keys of the configs registered so far. Later, createBuilder makes interstitial
 * request builders and loadAd fills a layout with a banner or native view. Both first check the
 * config's enabled flag in ConsentManager, then pass the ad to the matching holder hook.
 */
package com.velvodex.facecompare2019.core;

import android.app.Activity;
import android.widget.LinearLayout;

import com.velvodex.facecompare2019.config.ConsentManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Builds the ads of the registered configs and hands each to the app's AdBuilderHolder. A config
 * whose remote flag (its configId) is off builds no ad.
 */
public class AdFactory {
	private static final AdFactory instance = new AdFactory();
	/**
	 * Configs registered after install add no keys to the defaults it returned.
	 */
	private final List<AdConfig> configs = new ArrayList<>();
	private AdBuilderHolder holder;

	public static AdFactory getInstance() {
		return instance;
	}

	synchronized void register(AdConfig config) {
		configs.add(config);
	}

	/**
	 * Takes the app's holder and returns the remote defaults: each registered config's values,
	 * then the holder's own.
	 */
	public synchronized HashMap<String, Object> install(AdBuilderHolder holder) {
		this.holder = holder;
		HashMap<String, Object> defaults = new HashMap<>();
		for (AdConfig config : configs) {
			// Every key that collectKeys returns is set to an empty string; populateDefaults runs
			// afterwards, so the holder's entries override these.
			for (String key : config.collectKeys(defaults)) {
				defaults.put(key, "");
			}
		}
		holder.populateDefaults(defaults);
		return defaults;
	}

	private boolean isEnabled(AdConfig config) {
		// A missing key or an empty string reads false, so a config stays off until its id holds a
		// true value.
		return ConsentManager.getInstance().getBoolean(config.getConfigId());
	}

	AdRequestBuilder createBuilder(Activity activity, InterstitialAdConfig config) {
		AdRequestBuilder builder = new AdRequestBuilder(activity);
		// A disabled config still yields a builder, just without a base ad, and the holder still
		// sees it.
		if (isEnabled(config)) {
			builder.withBaseAd(config.createAd(activity));
		}
		if (holder != null) {
			holder.setupInterstitial(config, activity, builder);
		}
		return builder;
	}

	void loadAd(Activity activity, LinearLayout layout, AdConfig config) {
		// A null layout or a disabled config loads nothing.
		if (layout == null || !isEnabled(config)) return;
		if (config instanceof BannerAdConfig) {
			AdView<?> banner = ((BannerAdConfig) config).createView(activity, layout);
			// The holder's banner setup loads the banner itself.
			if (holder != null) holder.setupBanner((BannerAdConfig) config, activity, banner);
			else banner.load();
		} else if (config instanceof NativeAdConfig) {
			NativeAdView<?> view = ((NativeAdConfig) config).createView(activity, layout);
			if (holder != null) holder.setupNative((NativeAdConfig) config, activity, view);
			// Unlike banners, native views are loaded here whether or not the holder set them up.
			view.load();
		} else if (config instanceof NativeBannerAdConfig) {
			NativeAdView<?> view = ((NativeBannerAdConfig) config).createView(activity, layout);
			if (holder != null) holder.setupNativeBanner((NativeBannerAdConfig) config, activity, view);
			view.load();
		}
	}
}
