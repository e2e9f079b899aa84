/*
 * Removes the currently selected sticker from its StickerView when the touch is released; press
 * and move events are ignored.
 */
package com.velvodex.facecompare2019.photoeditor.sticker.actions;

import android.view.MotionEvent;

import com.velvodex.facecompare2019.photoeditor.sticker.StickerView;

/**
 * Handles the delete action of a {@link StickerView}.
 */
public class DeleteAction implements StickerTouchListener {

	@Override
	public void onActionDown(StickerView stickerView, MotionEvent event) {

	}

	@Override
	public void onActionMove(StickerView stickerView, MotionEvent event) {

	}

	@Override
	public void onActionUp(StickerView stickerView, MotionEvent event) {
		// Runs once per gesture, on the up event only.
		stickerView.deleteCurrentSticker();
	}
}
