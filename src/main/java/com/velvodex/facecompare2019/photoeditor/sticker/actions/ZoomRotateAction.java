/*
 * Lets a corner icon scale and turn the selected sticker: the press arms StickerView, whose own
 * move handling then follows the finger, and the release reports a click.
 */
package com.velvodex.facecompare2019.photoeditor.sticker.actions;

import android.view.MotionEvent;

import com.velvodex.facecompare2019.photoeditor.sticker.StickerView;

public class ZoomRotateAction implements StickerTouchListener {

	@Override
	public void onActionDown(StickerView stickerView, MotionEvent event) {
		// Click handling starts on press, but the listener is notified only on release.
		stickerView.startZoomRotate(event);
	}

	@Override
	public void onActionUp(StickerView stickerView, MotionEvent event) {

		// The listener is optional; without one, the release does nothing.
		if(stickerView.getOnStickerOperationListener() != null) {
			stickerView.getOnStickerOperationListener().onStickerClicked(stickerView.getCurrentSticker());
		}
	}

	/**
	 * Left empty because StickerView itself calls zoomTo on each move while the zoom flag is set.
	 */
	@Override
	public void onActionMove(StickerView stickerView, MotionEvent event) {

	}
}
