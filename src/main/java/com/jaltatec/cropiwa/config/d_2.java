package com.jaltatec.cropiwa.config;

/**
 * Order matters: the XML initial position is read as an index into values().
 */
public enum d_2 {
    CENTER_INSIDE,
    CENTER_CROP
}
