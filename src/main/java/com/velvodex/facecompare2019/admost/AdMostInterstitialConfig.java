/*
 * Creates AdMost interstitial ads from an InterstitialAdConfig. Both constructors forward the key
 * names to the base class, and the second also passes a builder from AdBuilderHolder. createAd
 * builds a new AdMostInterstitialAdapter on each call, fed with the config's first and second ids,
 * its third id as the placement, and the counter value as the timeout. withOptions sets the values
 * in place and returns this same config.
 */
package com.velvodex.facecompare2019.admost;

import android.app.Activity;

import com.velvodex.facecompare2019.core.AdBuilderHolder;
import com.velvodex.facecompare2019.core.BaseAd;
import com.velvodex.facecompare2019.core.InterstitialAdConfig;

public class AdMostInterstitialConfig extends InterstitialAdConfig {

    public AdMostInterstitialConfig(String enableKey, String appIdKey, String zoneIdKey, String placement) {
        super(enableKey, appIdKey, zoneIdKey, placement);
        super.setSkipIndexes(2);
    }

    public AdMostInterstitialConfig(String enableKey, String appIdKey, String zoneIdKey, String placement, AdBuilderHolder.Builder builder) {
        super(builder, enableKey, appIdKey, zoneIdKey, placement);
        super.setSkipIndexes(2);
    }

    public InterstitialAdConfig withOptions(boolean enabled, String appId, String zoneId) {
        super.configure(enabled, appId, zoneId);
        return this;
    }

    @Override
    public BaseAd createAd(Activity activity) {
        AdMostInterstitialAdapter adapter = new AdMostInterstitialAdapter(getConfigId());
        adapter.setIds(getFirstId(), getSecondId());
        adapter.setPlacement(getThirdId());
        adapter.setTimeout(getCounterValue());
        return adapter;
    }

}
