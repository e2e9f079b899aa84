/*
 * Callbacks from a BrushDrawingView when drawing starts or stops and when strokes are added or
 * removed.
 */
package com.velvodex.facecompare2019.photoeditor.photoeditor;

public interface BrushViewChangeListener {
    void onStartDrawing();

    void onStopDrawing();

    void onViewAdd(BrushDrawingView brushDrawingView);

    void onViewRemoved(BrushDrawingView brushDrawingView);
}
