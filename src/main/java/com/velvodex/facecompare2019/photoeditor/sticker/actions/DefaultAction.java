package com.velvodex.facecompare2019.photoeditor.sticker.actions;

public class DefaultAction extends AbstractStickerAction {

	@Override
	protected int getActionCode() {
		// Code 1 is forwarded to StickerView.performAction on release.
		return 1;
	}
}
