/*
 * Editor tool identifiers. ToolsAdapter attaches thirteen of them to rows and reports the one
 * tapped.
 */
package com.velvodex.facecompare2019.photoeditor.tools;

public enum EditingTool {
    NONE, BRUSH, TEXT, ERASER, FILTER, EMOJI, CROP, STICKER, ADJUST,
    OVERLAY, INSTA, SPLASH, BLUR, MOSAIC, BEAUTY, LAYOUT, BORDER, RATIO,
    BACKGROUND, ROTATE, H_FLIP, V_FLIP, REPLACE, PIECE, COLOR, BLEND, BODY_WARPER
}
