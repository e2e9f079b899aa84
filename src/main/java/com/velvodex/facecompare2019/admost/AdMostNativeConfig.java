/*
 * Creates AdMost native ad views from a NativeAdConfig whose type is the
 * AdMostNativeAdapter.NativeOptions given to the constructor. createView builds an adapter over
 * the container and passes it those options, the third id as the placement, and the first two ids.
 * withOptions sets the enable flag and ids in place and returns the same config for chaining.
 */
package com.velvodex.facecompare2019.admost;

import android.app.Activity;
import android.widget.LinearLayout;

import com.velvodex.facecompare2019.core.NativeAdConfig;
import com.velvodex.facecompare2019.core.NativeAdView;

public class AdMostNativeConfig extends NativeAdConfig {

    public AdMostNativeConfig(String enableKey, String appIdKey, String zoneIdKey, String placement, AdMostNativeAdapter.NativeOptions options) {
        super(options, enableKey, appIdKey, zoneIdKey, placement);
        super.setSkipIndexes(2);
    }

    @Override
    protected NativeAdView<?> createView(Activity activity, LinearLayout adContainer) {
        AdMostNativeAdapter adapter = new AdMostNativeAdapter(activity, adContainer, getConfigId());
        adapter.setOptions((AdMostNativeAdapter.NativeOptions) getType());
        adapter.setPlacement(getThirdId());
        adapter.setIds(getFirstId(), getSecondId());
        return adapter;
    }

    public NativeAdConfig withOptions(boolean enabled, String appId, String zoneId) {
        super.configure(enabled, appId, zoneId);
        return this;
    }

}
