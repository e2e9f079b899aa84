/*
 * Lists the editing tools; the tool adapters hand one of these values to their listener when a row
 * is tapped.
 */
package com.velvodex.facecompare2019.collagemaker2.tools;

public enum EditTool {
    NONE,
    BRUSH,
    TEXT,
    ERASER,
    FILTER,
    EMOJI,
    CROP,
    STICKER,
    ADJUST,
    OVERLAY,
    INSTA,
    SPLASH,
    BLUR,
    MOSAIC,
    BEAUTY,
    LAYOUT,
    BORDER,
    RATIO,
    BACKGROUND,
    ROTATE, // piece tool
    H_FLIP, // piece tool
    V_FLIP, // piece tool
    REPLACE, // piece tool
    PIECE,
    COLOR,
    BLEND,
    BODY_WARPER,
}
