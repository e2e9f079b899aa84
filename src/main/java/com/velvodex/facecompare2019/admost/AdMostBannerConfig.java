/*
 * Builds AdMost banner views from a BannerAdConfig. The constructor forwards the four key names to
 * the base class. createView wraps the given container in an AdMostBannerAdapter fed with the
 * config's first and second ids, and uses its third id as the placement.
 */
package com.velvodex.facecompare2019.admost;

import android.app.Activity;
import android.widget.LinearLayout;

import com.velvodex.facecompare2019.core.AdView;
import com.velvodex.facecompare2019.core.BannerAdConfig;

public class AdMostBannerConfig extends BannerAdConfig {

    public AdMostBannerConfig(String enableKey, String appIdKey, String zoneIdKey, String placement) {
        super(enableKey, appIdKey, zoneIdKey, placement);
        super.setSkipIndexes(2);
    }

    @Override
    protected AdView<?> createView(Activity activity, LinearLayout adContainer) {
        AdMostBannerAdapter adapter = new AdMostBannerAdapter(activity, adContainer, getConfigId());
        adapter.setIds(getFirstId(), getSecondId());
        adapter.setPlacement(getThirdId());
        return adapter;
    }

    /**
     * Sets the enable flag and ids on this config and returns the same instance, not a copy, so
     * calls can be chained on the object the caller already holds.
     */
    public BannerAdConfig withOptions(boolean enabled, String appId, String zoneId) {
        super.configure(enabled, appId, zoneId);
        return this;
    }

}
