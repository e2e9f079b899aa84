/* Stand-in for DrawableSticker of com.xiaopo.flying.sticker, which is not served: a picture sticker. */
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public class d_2 extends f_2 {
    private final Drawable drawable;

    public d_2(Drawable drawable) {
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
