/* Stand-in for InputImage of ML Kit (com.google.mlkit.vision.common), which is not served: a picture to analyse. */
package com.google.mlkit.vision.common;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class InputImage {
    private final Bitmap bitmap;

    private InputImage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * Rotates the pixels for any angle, unlike ML Kit, which stores the rotation and rejects all
     * but right angles.
     */
    public static InputImage fromBitmap(Bitmap bitmap, int rotationDegrees) {
        Matrix m = new Matrix();
        m.postRotate(rotationDegrees);
        return new InputImage(rotationDegrees == 0 ? bitmap
                : Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true));
    }

    public int getWidth() {
        return bitmap.getWidth();
    }

    public int getHeight() {
        return bitmap.getHeight();
    }

    public Bitmap getBitmapInternal() {
        return bitmap;
    }
}
