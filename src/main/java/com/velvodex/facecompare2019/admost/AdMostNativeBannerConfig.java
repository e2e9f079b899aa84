package com.velvodex.facecompare2019.admost;

import android.app.Activity;
import android.widget.LinearLayout;

import com.velvodex.facecompare2019.core.NativeBannerAdConfig;
import com.velvodex.facecompare2019.core.NativeAdView;

public class AdMostNativeBannerConfig extends NativeBannerAdConfig {

    /**
     * Native ads in a banner slot. The options are passed to the base config and read back through
     * getType.
     */
    public AdMostNativeBannerConfig(String configName, String configValue, String tagfull, String thirdId, AdMostNativeAdapter.NativeOptions options) {
        super(options, configName, configValue, tagfull, thirdId);
        super.setSkipIndexes(2);
    }

    @Override
    protected NativeAdView<?> createView(Activity activity, LinearLayout adContainer) {
        AdMostNativeAdapter v = new AdMostNativeAdapter(activity, adContainer, getConfigId());
        // The cast holds as long as getType returns the options given to the constructor.
        v.setOptions((AdMostNativeAdapter.NativeOptions) getType());
        v.setThirdId(getThirdId());
        v.setIds(getFirstId(), getSecondId());
        return v;
    }

    /**
     * Returns this so configuration calls can be chained.
     */
    public NativeBannerAdConfig withOptions(boolean applyConfig, String tagfull, String thirdId) {
        super.configure(applyConfig, tagfull, thirdId);
        return this;
    }

}
