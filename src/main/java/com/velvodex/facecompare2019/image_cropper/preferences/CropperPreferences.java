/*
 * Static helpers over one private SharedPreferences file that holds an interstitial counter and a
 * tutorial status flag. Each call fetches the preferences again. Writes use apply, so they are
 * saved to disk asynchronously while later reads see them at once.
 */
package com.velvodex.facecompare2019.image_cropper.preferences;

import android.content.Context;
import android.content.SharedPreferences;

public class CropperPreferences {
    /**
     * Returns the new count, so the first call on fresh storage returns 1.
     */
    public static int incrementInterstitialCounter(Context context) {
        SharedPreferences prefs = getPreference(context);
        int interCounter = prefs.getInt("inters_counters", 0);
        interCounter++;
        prefs.edit().putInt("inters_counters", interCounter).apply();
        return interCounter;
    }

    public static boolean getAddAnotherTutorialStatus(Context context) {
        SharedPreferences prefs = getPreference(context);
        // Returns false when no value has been stored yet.
        return prefs.getBoolean("addAnotherTutorialStatus", false);
    }

    public static void setAddAnotherTutorialStatus(Context context, boolean status) {
        SharedPreferences prefs = getPreference(context);
        prefs.edit().putBoolean("addAnotherTutorialStatus", status).apply();
    }

    private static SharedPreferences getPreference(Context context) {
        return context.getSharedPreferences("com.velvodex.facecompare2019.image_cropper", Context.MODE_PRIVATE);
    }
}
