/*
 * Static getters and setters over one private SharedPreferences file, each getter and setter pair
 * sharing a key: the scroll-tools-shown flag, the content-downloaded flag, and stored keyboard and
 * notch heights. Getters fall back to false for the flags and -1 for the heights when a key has
 * never been written. Setters use apply, so the new value is visible in memory at once and written
 * to disk in the background.
 */
package com.velvodex.facecompare2019.collagemaker2.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class CollagePrefs {

    public static boolean isScrollToolsShown(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("PREFS_ADM_COLLAGE_MAKER2", Context.MODE_PRIVATE);

        // false until setScrollToolsShown(context, true) has been called.
        return prefs.getBoolean("collage_menu_tools_scroll_shown", false);
    }

    public static int getKeyboardHeight(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("PREFS_ADM_COLLAGE_MAKER2", Context.MODE_PRIVATE);

        // -1 marks a height never stored, so a caller can tell it apart from a real stored height
        // of 0.
        return prefs.getInt("height_of_keyboard", -1);
    }

    public static int getNotchHeight(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("PREFS_ADM_COLLAGE_MAKER2", Context.MODE_PRIVATE);

        // Same -1 default as the keyboard height, meaning no notch height has been saved yet.
        return prefs.getInt("height_of_notch", -1);
    }

    public static boolean isContentDownloaded(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("PREFS_ADM_COLLAGE_MAKER2", Context.MODE_PRIVATE);
        return prefs.getBoolean("content_already_downloaded", false);
    }

    public static void setScrollToolsShown(Context context, boolean shown) {
        SharedPreferences.Editor editor = context.getSharedPreferences("PREFS_ADM_COLLAGE_MAKER2", Context.MODE_PRIVATE).edit();
        editor.putBoolean("collage_menu_tools_scroll_shown", shown);
        // apply returns without waiting for the disk write; a get right after still sees the new
        // value.
        editor.apply();
    }

    public static void setContentDownloaded(Context context, boolean downloaded) {
        SharedPreferences.Editor editor = context.getSharedPreferences("PREFS_ADM_COLLAGE_MAKER2", Context.MODE_PRIVATE).edit();
        editor.putBoolean("content_already_downloaded", downloaded);
        editor.apply();
    }

    /**
     * Any int is stored as given; writing -1 makes getKeyboardHeight report the height as unset
     * again.
     */
    public static void setKeyboardHeight(Context context, int height) {
        SharedPreferences.Editor editor = context.getSharedPreferences("PREFS_ADM_COLLAGE_MAKER2", Context.MODE_PRIVATE).edit();
        editor.putInt("height_of_keyboard", height);
        editor.apply();
    }

    public static void setNotchHeight(Context context, int height) {
        SharedPreferences.Editor editor = context.getSharedPreferences("PREFS_ADM_COLLAGE_MAKER2", Context.MODE_PRIVATE).edit();
        editor.putInt("height_of_notch", height);
        editor.apply();
    }


}
