/*
 * Wraps a context to read colours through ContextCompat and dimensions as whole pixels.
 */
package com.jaltatec.cropiwa.util;

import android.content.Context;

import androidx.core.content.ContextCompat;

/** Reads colours and dimensions from the app's resources. */
public class ResUtil {
    private final Context context;

    public ResUtil(Context context) {
        this.context = context;
    }

    public int getColor(int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public int getDimensionPixelSize(int dimenRes) {
        // Math.round gives the nearest whole pixel: 10.5 px becomes 11 and 10.4 becomes 10.
        return Math.round(context.getResources().getDimension(dimenRes));
    }
}
