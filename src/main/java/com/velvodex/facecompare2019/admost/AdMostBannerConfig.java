package com.velvodex.facecompare2019.admost;

import android.app.Activity;
import android.widget.LinearLayout;

import com.velvodex.facecompare2019.core.AdView;
import com.velvodex.facecompare2019.core.BannerAdConfig;

public class AdMostBannerConfig extends BannerAdConfig {

    /**
     * AdMost banner config. Ads are built as AdMostBannerAdapter views using this config's ids.
     */
    public AdMostBannerConfig(String configName, String configValue, String tagfull, String thirdId) {
        super(configName, configValue, tagfull, thirdId);
        super.setSkipIndexes(2);
    }

    @Override
    protected AdView<?> createView(Activity activity, LinearLayout adContainer) {
        AdMostBannerAdapter v = new AdMostBannerAdapter(activity, adContainer, getConfigId());
        v.setIds(getFirstId(), getSecondId());
        v.setThirdId(getThirdId());
        return v;
    }

    /**
     * Returns this so configuration calls can be chained.
     */
    public BannerAdConfig withOptions(boolean applyConfig, String tagfull, String thirdId) {
        super.configure(applyConfig, tagfull, thirdId);
        return this;
    }

}
