/*
 * Decides whether an image load may start for a context by finding the activity behind it.
 */
package com.velvodex.facecompare2019.collagemaker2.features.picker.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public class ImageLoaderUtils {
    /** False once the activity behind the context is finishing or gone: no load may start then. */
    public static boolean canLoadImage(Context context) {
        // Wrappers are peeled off until an activity or a non-wrapper is reached; an application
        // context ends as a non-activity and always passes.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return !(context instanceof Activity) || !(((Activity) context).isFinishing() || ((Activity) context).isDestroyed());
    }
}
