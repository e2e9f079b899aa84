/*
 * Pairs a drawable with a corner index and a name; StickerView draws it on that corner of the
 * selected sticker and passes touches on it to its action.
 */
package com.velvodex.facecompare2019.photoeditor.sticker;

import android.graphics.drawable.Drawable;

import com.velvodex.facecompare2019.photoeditor.sticker.actions.StickerTouchListener;

/** A button on a corner of the selected sticker: 0 left-top, 1 right-top, 2 left-bottom, 3 right-bottom. */
public class StickerIcon {
    final Drawable drawable;
    final int position;
    final String name;
    /**
     * Null means touches on the icon run no action.
     */
    StickerTouchListener action;

    public StickerIcon(Drawable drawable, int position, String name) {
        this.drawable = drawable;
        this.position = position;
        this.name = name;
    }

    public void setAction(StickerTouchListener action) {
        this.action = action;
    }
}
