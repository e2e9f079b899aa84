package com.velvodex.facecompare2019.admost;

import android.app.Activity;

import com.velvodex.facecompare2019.core.AdBuilderHolder;
import com.velvodex.facecompare2019.core.BaseAd;
import com.velvodex.facecompare2019.core.InterstitialAdConfig;

public class AdMostInterstitialConfig extends InterstitialAdConfig {

    /**
     * Both constructors set the same skip count of 2 used by the other AdMost configs.
     */
    public AdMostInterstitialConfig(String configName, String configValue, String tagfull, String thirdId) {
        super(configName, configValue, tagfull, thirdId);
        super.setSkipIndexes(2);
    }

    /**
     * The builder is passed on to the base config.
     */
    public AdMostInterstitialConfig(String configName, String configValue, String tagfull, String thirdId, AdBuilderHolder.Builder builder) {
        super(builder, configName, configValue, tagfull, thirdId);
        super.setSkipIndexes(2);
    }

    /**
     * Returns this so configuration calls can be chained.
     */
    public InterstitialAdConfig withOptions(boolean applyConfig, String tagfull, String thirdId) {
        super.configure(applyConfig, tagfull, thirdId);
        return this;
    }

    @Override
    public BaseAd createAd(Activity activity) {
        AdMostInterstitialAdapter v = new AdMostInterstitialAdapter(getConfigId());
        v.setIds(getFirstId(), getSecondId());
        v.setThirdId(getThirdId());
        // The config's counter value becomes the adapter's timeout.
        v.setTimeout(getCounterValue());
        return v;
    }

}
