package com.jaltatec.cropiwa.j;

import android.content.Context;

import androidx.core.content.ContextCompat;

/** Reads colours and dimensions from the app's resources. */
public class g_2 {
    private final Context context;

    public g_2(Context context) {
        this.context = context;
    }

    public int a(int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public int b(int dimenRes) {
        return Math.round(context.getResources().getDimension(dimenRes));
    }
}
