/*
 * Requests a banner through the AdMost SDK, hands the loaded view to the AdView base through
 * showView, and reports taps through notifyClicked.
 */
package com.velvodex.facecompare2019.admost;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.velvodex.facecompare2019.core.AdView;

import admost.sdk.base.AdMost;

/**
 * An AdMost banner in a container; the container stays as it is when no banner loads.
 */
public class AdMostBannerAdapter extends AdView<View> {
    private String appId;
    private String zoneId;
    private String placement;

    public AdMostBannerAdapter(Activity activity, LinearLayout container, String configId) {
        super(activity, container, configId);
    }

    /**
     * load() passes these to requestAd as they stand, null if setIds was never called.
     */
    public void setIds(String appId, String zoneId) {
        this.appId = appId;
        this.zoneId = zoneId;
    }

    public void setPlacement(String placement) {
        this.placement = placement;
    }

    @Override
    public void load() {
        AdMost.getInstance().requestAd(activity, appId, zoneId, new AdMost.AdListener() {
            @Override
            public void onLoaded(View ad) {
                // The click listener is set before the view is shown, so the first tap is already
                // reported.
                ad.setOnClickListener(v -> notifyClicked());
                showView(ad);
            }

            @Override
            public void onFailed(String reason) {
                // A failure is only logged, with the placement as prefix; nothing is retried.
                android.util.Log.d("ADM", placement + ": " + reason);
            }
        });
    }
}
