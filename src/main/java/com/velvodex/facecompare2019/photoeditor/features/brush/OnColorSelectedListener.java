/*
 * Callback that receives the hex string of the swatch tapped in ColorAdapter.
 */
package com.velvodex.facecompare2019.photoeditor.features.brush;

public interface OnColorSelectedListener {

    void onColorSelected(String color);
}
