/*
 * Stand-in for CheckerboardDrawable of top.defaults:checkerboarddrawable, which is not served.
 * create() makes the drawable, light grey and white squares (the usual backdrop that shows what is
 * transparent).
 */
package top.defaults.checkerboarddrawable;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class CheckerboardDrawable extends Drawable {
    private final Paint paint = new Paint();
    private final float size = 12 * Resources.getSystem().getDisplayMetrics().density;

    public static CheckerboardDrawable create() {
        return new CheckerboardDrawable();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect r = getBounds();
        paint.setColor(Color.WHITE);
        canvas.drawRect(r, paint);
        paint.setColor(0xFFCCCCCC);
        int row = 0;
        for (float y = r.top; y < r.bottom; y += size, row++) {
            for (float x = r.left + (row % 2) * size; x < r.right; x += 2 * size) {
                canvas.drawRect(x, y, Math.min(x + size, r.right), Math.min(y + size, r.bottom), paint);
            }
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }
}
