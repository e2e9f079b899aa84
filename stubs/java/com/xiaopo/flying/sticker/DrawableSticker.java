/* Stand-in for DrawableSticker of com.xiaopo.flying.sticker, which is not served: a picture sticker. */
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public class DrawableSticker extends Sticker {
    private final Drawable drawable;

    public DrawableSticker(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    int width() {
        return drawable.getIntrinsicWidth();
    }

    @Override
    int height() {
        return drawable.getIntrinsicHeight();
    }

    @Override
    void drawContent(Canvas canvas) {
        drawable.setBounds(0, 0, width(), height());
        drawable.draw(canvas);
    }
}
