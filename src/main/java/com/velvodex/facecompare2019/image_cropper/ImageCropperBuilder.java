/*
 * A static holder of cropper settings: callers fill an Options, and apply stores its builder as
 * the instance that getInstance returns to the rest of the module.
 */
package com.velvodex.facecompare2019.image_cropper;

import android.content.Context;

import com.velvodex.facecompare2019.core.AdManager;
import com.velvodex.facecompare2019.core.DefaultAdManager;
import com.velvodex.facecompare2019.core.DefaultSecondaryActionProvider;
import com.velvodex.facecompare2019.core.SecondaryActionProvider;

/**
 * Module-wide settings for the image cropper; Options.apply() publishes them.
 */
public class ImageCropperBuilder {
    public SecondaryActionProvider bannerProvider;
    public AdManager adManager;
    public boolean showPreview;
    public int adFrequency;

    /**
     * Shared by every caller; a later apply replaces it with that Options' builder.
     */
    private static ImageCropperBuilder instance;

    /**
     * Returns null until Options.apply() has run.
     */
    public static ImageCropperBuilder getInstance() {
        return instance;
    }

    public static class Options {
        private final ImageCropperBuilder builder = new ImageCropperBuilder();

        public Options(Context context) {
            // The default of 1 means an interstitial on every save until setAdFrequency changes
            // it.
            builder.adFrequency = 1;
        }

        /**
         * Whether a saved cut opens the preview screen before it is returned.
         */
        public Options setShowPreview(boolean showPreview) {
            builder.showPreview = showPreview;
            return this;
        }

        /**
         * The interstitial shows on every adFrequency-th save; values below 1 are ignored.
         */
        public Options setAdFrequency(int adFrequency) {
            // So a value of 0 or -3 leaves the last valid value in place, which starts at 1.
            if (adFrequency > 0) {
                builder.adFrequency = adFrequency;
            }
            return this;
        }

        /**
         * Publishes the settings, with the module's default banner and interstitial providers,
         * as the editor and collage modules do.
         */
        public void apply() {
            builder.bannerProvider = new DefaultSecondaryActionProvider();
            builder.adManager = new DefaultAdManager();
            // The instance is the builder itself, so setters called on this Options after apply
            // change the published settings at once.
            instance = builder;
        }
    }
}
