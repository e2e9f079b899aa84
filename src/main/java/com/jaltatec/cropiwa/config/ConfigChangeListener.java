/*
 * Callback that a crop config runs for every registered listener when it notifies.
 */
package com.jaltatec.cropiwa.config;

/** Told when a crop config it listens to has changed. */
public interface ConfigChangeListener {
    void onConfigChanged();
}
