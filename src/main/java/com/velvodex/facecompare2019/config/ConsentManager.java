/*
 * Keeps one process-wide map of values, filled by setDefaults and read through typed getters that
 * fall back instead of throwing; every access is synchronized.
 */
package com.velvodex.facecompare2019.config;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's remote values. Without a remote config backend here, each key holds the default that
 * the ad setup registered for it (AdLoaderBuilder); an unknown key reads as 0, false or "".
 */
public class ConsentManager {
    private static final ConsentManager instance = new ConsentManager();
    private final Map<String, Object> values = new HashMap<>();

    public static ConsentManager getInstance() {
        return instance;
    }

    public synchronized void setDefaults(Map<String, Object> defaults) {
        // Later calls add keys and overwrite earlier ones; nothing is ever removed.
        values.putAll(defaults);
    }

    public synchronized long getLong(String key) {
        Object value = values.get(key);
        // Numbers are truncated, so 3.7 reads as 3; strings are parsed, so "12" gives 12 while
        // "abc" or "" gives 0.
        if (value instanceof Number) return ((Number) value).longValue();
        try {
            return value == null ? 0 : Long.parseLong(value.toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public synchronized boolean getBoolean(String key) {
        Object value = values.get(key);
        // A non-Boolean is parsed from its text, ignoring case, so "TRUE" is true; null becomes
        // "null" and, like "", reads false.
        return value instanceof Boolean ? (Boolean) value : Boolean.parseBoolean(String.valueOf(value));
    }

    public synchronized String getString(String key) {
        Object value = values.get(key);
        return value == null ? "" : value.toString();
    }

    /**
     * No setting of the app forces the consent dialog; the ad network's region answer decides.
     */
    public static boolean isConsentForced() {
        return false;
    }

    /**
     * Consent only chooses between personalized and other ads, so ads may always load.
     */
    public static boolean canShowAds() {
        return true;
    }
}
