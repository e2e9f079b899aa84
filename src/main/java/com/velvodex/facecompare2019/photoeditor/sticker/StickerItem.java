/*
 * Base of all stickers: subclasses supply the drawing and the size, while this class keeps the
 * shared matrix and lock flag and maps points between the sticker's box and the canvas.
 */
package com.velvodex.facecompare2019.photoeditor.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/** Something drawn over the photo, placed by its matrix from the box (0,0)-(width,height). */
public abstract class StickerItem {
    private final Matrix matrix = new Matrix();
    private boolean locked;

    public abstract void draw(Canvas canvas);

    public abstract Drawable getDrawable();

    public abstract int getWidth();

    public abstract int getHeight();

    public Matrix getMatrix() {
        return matrix;
    }

    /**
     * Without a drawable the alpha is ignored, and getAlpha reports a fully opaque 255.
     */
    public StickerItem setAlpha(int alpha) {
        if (getDrawable() != null) getDrawable().setAlpha(alpha);
        return this;
    }

    public int getAlpha() {
        return getDrawable() == null ? 255 : getDrawable().getAlpha();
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /** The four corners (left-top, right-top, left-bottom, right-bottom) on the canvas, x and y. */
    public float[] getCorners() {
        // Point pairs follow the 0 to 3 order that StickerIcon positions use, so
        // corners[position*2] is that corner's x.
        float[] p = {0, 0, getWidth(), 0, 0, getHeight(), getWidth(), getHeight()};
        matrix.mapPoints(p);
        return p;
    }

    public float[] getCenter() {
        float[] p = {getWidth() / 2f, getHeight() / 2f};
        matrix.mapPoints(p);
        return p;
    }

    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        // A matrix that can't be inverted, such as one with zero scale, contains no point.
        if (!matrix.invert(inverse)) return false;
        float[] p = {x, y};
        inverse.mapPoints(p);
        // The touch is mapped back into the untransformed box, so rotated and scaled stickers are
        // tested by their true outline.
        return new RectF(0, 0, getWidth(), getHeight()).contains(p[0], p[1]);
    }

    public void recycle() {
    }
}
