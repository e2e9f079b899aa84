/*
 * Callback contract for touches on a StickerView, with one method per gesture phase (press, move
 * and release); each method receives the view and the raw event.
 */
package com.velvodex.facecompare2019.photoeditor.sticker.actions;

import android.view.MotionEvent;

import com.velvodex.facecompare2019.photoeditor.sticker.StickerView;

/**
 * Interface for handling touch events on {@link StickerView}
 */
public interface StickerTouchListener {
    void onActionDown(StickerView stickerView, MotionEvent event);
    void onActionMove(StickerView stickerView, MotionEvent event);
    void onActionUp(StickerView stickerView, MotionEvent event);
}
