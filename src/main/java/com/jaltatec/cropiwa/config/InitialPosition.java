/*
 * The two values CropIwaImageViewConfig can hold as its initial position.
 */
package com.jaltatec.cropiwa.config;

/**
 * Order matters: the XML initial position is read as an index into values().
 */
public enum InitialPosition {
    CENTER_INSIDE,
    CENTER_CROP
}
