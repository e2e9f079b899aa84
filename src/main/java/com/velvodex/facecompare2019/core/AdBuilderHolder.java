/*
 * Abstract hooks that let app code adjust each interstitial, banner, native and native banner ad
 * after AdFactory creates it, plus a hook that adds remote defaults.
 */
package com.velvodex.facecompare2019.core;

import android.app.Activity;

import java.util.HashMap;

/**
 * The app's ad setup: AdFactory hands each ad it builds to these hooks, and the remote defaults
 * come from populateDefaults.
 */
public abstract class AdBuilderHolder {

	/**
	 * Adds nothing to AdCounters.Counter; it only gives the counter type a name under the holder.
	 */
	public interface Builder extends AdCounters.Counter {
	}

	public abstract void setupInterstitial(InterstitialAdConfig config, Activity activity, AdRequestBuilder builder);

	public abstract void setupBanner(BannerAdConfig config, Activity activity, AdView<?> bannerLoader);

	public abstract void setupNative(NativeAdConfig config, Activity activity, NativeAdView<?> nativeLoader);

	public abstract void setupNativeBanner(NativeBannerAdConfig config, Activity activity, NativeAdView<?> nativeLoader);

	public abstract void populateDefaults(HashMap<String, Object> defaults);
}
