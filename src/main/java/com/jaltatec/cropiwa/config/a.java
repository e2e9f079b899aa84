package com.jaltatec.cropiwa.config;

/** Told when a crop config it listens to has changed. */
public interface a {
    void b();
}
