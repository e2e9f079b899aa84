/*
 * Callback that AdjustAdapter.selectItem calls with the adjustment just tapped.
 */
package com.velvodex.facecompare2019.photoeditor.features.adjust;

public interface AdjustListener {
    void onAdjustSelected(AdjustAdapter.AdjustItem item);
}
