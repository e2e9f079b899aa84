/*
 * Holds the ad providers, rate popup manager and interval that the editor screens read through one
 * process-wide static instance. Builder collects optional values and fills a missing banner,
 * interstitial or native provider with a default. build() then publishes a new instance that
 * getInstance returns. Until build runs, getInstance returns null, and SaveAndShareActivity checks
 * for that.
 */
package com.velvodex.facecompare2019.photoeditor;

import com.velvodex.facecompare2019.core.AdManager;
import com.velvodex.facecompare2019.core.DefaultAdManager;
import com.velvodex.facecompare2019.core.NativeAdProvider;
import com.velvodex.facecompare2019.core.SecondaryActionProvider;
import com.velvodex.facecompare2019.core.DefaultSecondaryActionProvider;
import com.velvodex.facecompare2019.popuprate.PopupRateManager;

public class EditorConfig {
    public SecondaryActionProvider bannerAd;
    public AdManager interstitialAd;
    public NativeAdProvider nativeAd;
    public int interval;
    public PopupRateManager ratePopup;

    /**
     * Stays null until Builder.build runs, and each later build replaces it.
     */
    private static EditorConfig instance;

    /**
     * Returns null before any build, so callers must check the result.
     */
    public static EditorConfig getInstance() {
        return instance;
    }

    private static void setInstance(EditorConfig instance) {
        EditorConfig.instance = instance;
    }

    private EditorConfig(SecondaryActionProvider bannerAd, AdManager interstitialAd,
                         NativeAdProvider nativeAd, PopupRateManager ratePopup, int interval) {
        this.bannerAd = bannerAd;
        this.interstitialAd = interstitialAd;
        this.nativeAd = nativeAd;
        this.interval = interval;
        this.ratePopup = ratePopup;
    }

    public static class Builder {
        private SecondaryActionProvider bannerAd;
        private AdManager interstitialAd;
        private NativeAdProvider nativeAd;
        private PopupRateManager ratePopup;
        /**
         * The interval stays 5 unless setInterval receives a positive value.
         */
        private int interval = 5;

        /**
         * Returns nothing, so the result can only be reached through getInstance; ratePopup gets
         * no default and may stay null.
         */
        public void build() {
            if (bannerAd == null) {
                bannerAd = new DefaultSecondaryActionProvider();
            }

            if (interstitialAd == null) {
                interstitialAd = new DefaultAdManager();
            }

            if (nativeAd == null) {
                // This no-op provider means nativeAd is never null after build.
                nativeAd = (activity, containerView) -> {

                };
            }

            EditorConfig.setInstance(new EditorConfig(bannerAd, interstitialAd,
                    nativeAd, ratePopup, interval));
        }

        public Builder setRatePopup(PopupRateManager ratePopup) {
            this.ratePopup = ratePopup;
            return this;
        }

        /**
         * Sets the interval; values that are not positive are ignored.
         */
        public Builder setInterval(int interval) {
            // For example, setInterval(-3) after setInterval(8) keeps 8.
            if (interval > 0) {
                this.interval = interval;
            }
            return this;
        }
    }
}
