/*
 * Holds one constant, BRUSH_DRAWING; no other kind is defined here.
 */
package com.velvodex.facecompare2019.photoeditor.photoeditor;

/** What an editor change was made on. */
public enum ViewType {
    BRUSH_DRAWING
}
