/*
 * Converts dp to pixels by the display density, rounded; for example, 8 dp at density 2.625 is 21
 * px.
 */
package com.velvodex.facecompare2019.collagemaker2.utils;

import android.content.Context;

public class ScreenUtils {
    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
