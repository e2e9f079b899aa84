/*
 * Reads and writes one boolean, the body warper tip flag, in a private shared-preferences file; it
 * reads true until something stores false.
 */
package com.velvodex.facecompare2019.photoeditor.preferences;

import android.content.Context;

public class AppPreferences {
    public static boolean isBodyWarperTipEnabled(Context context) {
        return context.getSharedPreferences("adm_pe_prefs", Context.MODE_PRIVATE).getBoolean("body_warper_tip", true);
    }

    public static void setBodyWarperTipEnabled(Context context, boolean enabled) {
        // apply writes to disk in the background, but a read right after already sees the new
        // value.
        context.getSharedPreferences("adm_pe_prefs", Context.MODE_PRIVATE).edit().putBoolean("body_warper_tip", enabled).apply();
    }
}
