/*
 * Stand-in for Sticker of com.xiaopo.flying.sticker (StickerView), which is not served: something
 * that StickerView places, moves, scales and flips through its matrix.
 */
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;

public abstract class Sticker {
    final Matrix matrix = new Matrix();

    abstract int width();

    abstract int height();

    abstract void drawContent(Canvas canvas);

    void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        drawContent(canvas);
        canvas.restore();
    }

    /** Corners on the view: left-top, right-top, left-bottom, right-bottom (x, y each). */
    float[] corners() {
        float[] p = {0, 0, width(), 0, 0, height(), width(), height()};
        matrix.mapPoints(p);
        return p;
    }

    boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] p = {x, y};
        inverse.mapPoints(p);
        return p[0] >= 0 && p[1] >= 0 && p[0] <= width() && p[1] <= height();
    }
}
