/*
 * A sticker drawn from a Drawable at its intrinsic size, through the item's matrix.
 */
package com.velvodex.facecompare2019.photoeditor.sticker;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public class BitmapSticker extends StickerItem {
    private Drawable drawable;

    public BitmapSticker(Drawable drawable) {
        this.drawable = drawable;
        // Bounds are set once from the intrinsic size; getWidth and getHeight read the drawable,
        // so the field must be assigned first.
        drawable.setBounds(0, 0, getWidth(), getHeight());
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(getMatrix());
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    @Override
    public int getWidth() {
        return drawable.getIntrinsicWidth();
    }

    @Override
    public int getHeight() {
        return drawable.getIntrinsicHeight();
    }
}
