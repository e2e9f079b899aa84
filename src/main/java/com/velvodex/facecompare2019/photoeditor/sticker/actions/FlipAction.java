/*
 * Flips the currently selected sticker of a StickerView when the touch is released; press and move
 * events do nothing.
 */
package com.velvodex.facecompare2019.photoeditor.sticker.actions;

import android.view.MotionEvent;

import com.velvodex.facecompare2019.photoeditor.sticker.StickerView;

/**
 * Handles the flip action of a {@link StickerView}.
 */
public class FlipAction implements StickerTouchListener {

	@Override
	public void onActionUp(StickerView stickerView, MotionEvent event) {
		// Flipping happens on the up event only, once per tap.
		stickerView.flipCurrentSticker();
	}

	@Override
	public void onActionDown(StickerView stickerView, MotionEvent event) {

	}

	@Override
	public void onActionMove(StickerView stickerView, MotionEvent event) {

	}
}
