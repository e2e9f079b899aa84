/*
 * Asks the StickerView to zoom the current sticker when the touch is released; press and move
 * events are ignored.
 */
package com.velvodex.facecompare2019.photoeditor.sticker.actions;

import android.view.MotionEvent;

import com.velvodex.facecompare2019.photoeditor.sticker.StickerView;

public class ZoomAction implements StickerTouchListener {

	@Override
	public void onActionDown(StickerView stickerView, MotionEvent event) {

	}

	@Override
	public void onActionMove(StickerView stickerView, MotionEvent event) {

	}

	@Override
	public void onActionUp(StickerView stickerView, MotionEvent event) {
		stickerView.zoomCurrentSticker();
	}
}
