/* Stand-in for Segmentation of ML Kit selfie segmentation, which is not served: gives a Segmenter. */
package com.google.mlkit.vision.segmentation;

import com.google.mlkit.vision.segmentation.selfie.SelfieSegmenterOptions;

public class Segmentation {
    public static Segmenter getClient(SelfieSegmenterOptions options) {
        // The options are ignored here, unlike ML Kit.
        return new Segmenter();
    }
}
