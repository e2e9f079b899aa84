/*
 * Subclasses choose only the direction code. StickerView calls these hooks for touches on the icon
 * that holds the action, and the flip on release also reports onStickerFlip to the view's
 * listener.
 */
package com.velvodex.facecompare2019.photoeditor.sticker.actions;

import android.view.MotionEvent;

import com.velvodex.facecompare2019.photoeditor.sticker.StickerView;

/**
 * Base for actions that act only when the finger lifts, by passing their code to
 * StickerView.flipCurrentSticker.
 */
public abstract class AbstractFlipAction implements StickerTouchListener {

    @Override
    public void onActionDown(StickerView stickerView, MotionEvent event) {

    }

    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {

    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        // Does nothing when no sticker is selected, because flipCurrentSticker returns early.
        stickerView.flipCurrentSticker(getFlipDirection());
    }

    /**
     * Direction handed to flipCurrentSticker on every release.
     */
    protected abstract int getFlipDirection();
}
