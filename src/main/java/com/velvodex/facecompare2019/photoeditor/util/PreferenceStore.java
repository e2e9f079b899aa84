/*
 * Static accessors over one private SharedPreferences file. Each getter returns its default (false
 * or 0) until the matching setter has run, and setters use apply, so later reads see the value at
 * once while the disk write happens in the background.
 */
package com.velvodex.facecompare2019.photoeditor.util;

import android.content.Context;
import android.content.SharedPreferences;

/** The editor's own settings. */
public class PreferenceStore {
    /**
     * Looked up on every call; the framework keeps one instance per file name, so all methods
     * share the same data.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("adm_pe_prefs", Context.MODE_PRIVATE);
    }

    public static boolean isToolsScrollHintSeen(Context context) {
        return prefs(context).getBoolean("tools_scroll_hint_seen", false);
    }

    public static void setToolsScrollHintSeen(Context context, boolean seen) {
        prefs(context).edit().putBoolean("tools_scroll_hint_seen", seen).apply();
    }

    public static boolean isSampleDownloaded(Context context) {
        return prefs(context).getBoolean("sample_downloaded", false);
    }

    public static void setSampleDownloaded(Context context, boolean downloaded) {
        prefs(context).edit().putBoolean("sample_downloaded", downloaded).apply();
    }

    public static boolean isBannerHidden(Context context) {
        return prefs(context).getBoolean("banner_hidden", false);
    }

    public static void setPanelHeightOffset(Context context, int offset) {
        prefs(context).edit().putInt("panel_height_offset", offset).apply();
    }

    /**
     * Returns 0 both for a stored height of 0 and when nothing has been stored yet.
     */
    public static int getPanelHeight(Context context) {
        return prefs(context).getInt("panel_height", 0);
    }

    public static void setPanelHeight(Context context, int height) {
        prefs(context).edit().putInt("panel_height", height).apply();
    }
}
