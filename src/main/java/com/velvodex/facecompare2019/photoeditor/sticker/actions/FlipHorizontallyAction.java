/*
 * Flips the selected sticker left to right when its icon is released.
 */
package com.velvodex.facecompare2019.photoeditor.sticker.actions;

public class FlipHorizontallyAction extends AbstractFlipAction {

	@Override
	protected int getFlipDirection() {
		// Direction 1 is forwarded to StickerView.flipCurrentSticker on release.
		return 1;
	}
}
