/*
 * Callback that receives the BrushItem the user tapped in MagicBrushAdapter.
 */
package com.velvodex.facecompare2019.photoeditor.features.brush;

import com.velvodex.facecompare2019.photoeditor.photoeditor.BrushItem;

public interface OnBrushSelectedListener {

    void onBrushSelected(BrushItem item);
}
