/*
 * The three selection shapes, as plain constants with no fields or behaviour.
 */
package com.velvodex.facecompare2019.image_cropper;

/**
 * The selection that a finger draws on FreehandView: a free line, a rectangle or an oval.
 */
public enum SelectorType {
    Freehand, Square, Circle
}
