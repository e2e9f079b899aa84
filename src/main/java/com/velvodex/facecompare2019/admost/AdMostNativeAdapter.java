/*
 * Requests a native ad through the AdMost SDK and hands the loaded view to NativeAdView's
 * showView. The chosen options only tag the failure log.
 */
package com.velvodex.facecompare2019.admost;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.velvodex.facecompare2019.core.NativeAdView;

import admost.sdk.base.AdMost;

/**
 * An AdMost native ad, large or banner-sized, in a container; the container stays as it is when
 * no ad loads.
 */
public class AdMostNativeAdapter extends NativeAdView<View> {
    public enum NativeOptions {
        NATIVE_BANNER, NATIVE_XL
    }

    /**
     * Null until setOptions is called; only the failure log reads it.
     */
    private NativeOptions options;
    private String appId;
    private String zoneId;
    private String placement;

    public AdMostNativeAdapter(Activity activity, LinearLayout container, String configId) {
        super(activity, container, configId);
    }

    public void setOptions(NativeOptions options) {
        this.options = options;
    }

    public void setIds(String appId, String zoneId) {
        this.appId = appId;
        this.zoneId = zoneId;
    }

    public void setPlacement(String placement) {
        this.placement = placement;
    }

    @Override
    public void load() {
        // The request uses appId and zoneId as last set, whatever options hold.
        AdMost.getInstance().requestAd(activity, appId, zoneId, new AdMost.AdListener() {
            @Override
            public void onLoaded(View ad) {
                // No click listener is attached here, so taps are not reported by this adapter.
                showView(ad);
            }

            @Override
            public void onFailed(String reason) {
                // A failure is only logged, with placement and options; nothing is retried.
                android.util.Log.d("ADM", placement + " (" + options + "): " + reason);
            }
        });
    }
}
