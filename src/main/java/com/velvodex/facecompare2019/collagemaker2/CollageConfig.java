/*
 * Holds the module's ad and rate-popup settings as one process-wide instance, built through the
 * nested Builder. Builder.build fills defaults for a missing banner, interstitial factory and
 * native ad, then stores a new CollageConfig in the static field. getInstance returns null until
 * build has run, so build must run before any screen reads the config, as SaveAndShareActivity
 * does.
 */
package com.velvodex.facecompare2019.collagemaker2;

import com.velvodex.facecompare2019.core.BannerAd;
import com.velvodex.facecompare2019.core.DefaultBannerAd;
import com.velvodex.facecompare2019.core.DefaultInterstitialAdFactory;
import com.velvodex.facecompare2019.core.InterstitialAdFactory;
import com.velvodex.facecompare2019.core.NativeAd;
import com.velvodex.facecompare2019.popuprate.PopupRateManager;

public class CollageConfig {

    public NativeAd nativeAd;
    public InterstitialAdFactory adFactory;
    public BannerAd bannerAd;
    public PopupRateManager ratePopup;
    public int columns;

    /**
     * Written only by Builder.build. Each later build replaces the previous instance.
     */
    private static CollageConfig instance;

    public static CollageConfig getInstance() {
        return instance;
    }

    private static void setInstance(CollageConfig instance) {
        CollageConfig.instance = instance;
    }

    private CollageConfig(BannerAd bannerAd, InterstitialAdFactory adFactory, NativeAd nativeAd, PopupRateManager ratePopup, int columns) {

        this.bannerAd = bannerAd;
        this.adFactory = adFactory;
        this.nativeAd = nativeAd;
        this.columns = columns;
        this.ratePopup = ratePopup;
    }

    public static class Builder {

        private NativeAd nativeAd;
        private InterstitialAdFactory adFactory;
        private BannerAd bannerAd;
        private PopupRateManager ratePopup;
        /**
         * Starts at Constants.defaultColumns, so a builder that never calls setColumns yields 5
         * columns.
         */
        private int columns = Constants.defaultColumns;

        public Builder setRatePopup(PopupRateManager ratePopup) {
            this.ratePopup = ratePopup;
            return this;
        }

        /**
         * Zero or negative values are ignored and the earlier value stays: setColumns(0) after a
         * fresh builder still leaves 5.
         */
        public Builder setColumns(int columns) {
            if (columns > 0)
                this.columns = columns;
            return this;
        }

        /**
         * Returns nothing, so the result can only be read through getInstance. ratePopup gets no
         * default: if it was never set it stays null, and SaveAndShareActivity then shows no rate
         * dialog.
         */
        public void build() {
            if (bannerAd == null)
                bannerAd = new DefaultBannerAd();
            if (adFactory == null)
                adFactory = new DefaultInterstitialAdFactory();
            // A do-nothing lambda stands in, so nativeAd is never null after build.
            if (nativeAd == null)
                nativeAd = (activity, viewGroup) -> {
                };
            CollageConfig.setInstance(new CollageConfig(bannerAd, adFactory, nativeAd, ratePopup, columns));
        }

    }
    
}
