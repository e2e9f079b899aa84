/*
 * Three independent bitmap helpers for the cropper, each taking a bitmap and returning the result.
 */
package com.velvodex.facecompare2019.image_cropper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;

/**
 * Bitmap steps of the cropper: turning the source as the editor shows it, cutting a selection out
 * of it, and trimming the picture before it is saved.
 */
public class BitmapUtils {

    /** The bitmap turned clockwise by the given degrees. */
    public static Bitmap rotate(Bitmap source, int degrees) {
        Matrix matrix = new Matrix();
        // For 90 or 270 degrees the sides swap, so a 400x300 source comes back as 300x400.
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * Keeps the pixels inside the path and makes the rest transparent (an empty path keeps them
     * all), then scales the result down so that neither side exceeds maxSize.
     */
    public static Bitmap clipToPath(Bitmap source, Path path, int maxSize) {
        int w = source.getWidth(), h = source.getHeight();
        // A new ARGB_8888 bitmap starts fully transparent, so whatever the clip keeps out stays
        // transparent.
        Bitmap cut = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(cut);
        if (!path.isEmpty()) {
            canvas.clipPath(path);
        }
        canvas.drawBitmap(source, 0, 0, null);
        // A 2000x1000 cut with maxSize 1000 gives scale 0.5 and a 1000x500 result; a scale of 1 or
        // more returns the cut unscaled, so small pictures are never enlarged.
        float scale = (float) maxSize / Math.max(w, h);
        if (scale >= 1) {
            return cut;
        }
        // Math.max keeps each side at least 1 pixel; for example, a 4000x1 cut scaled by 0.25
        // keeps a height of 1.
        return Bitmap.createScaledBitmap(cut, Math.max(1, Math.round(w * scale)), Math.max(1, Math.round(h * scale)), true);
    }

    /** Trims the fully transparent rows and columns around the picture. */
    public static Bitmap prepareForSave(Bitmap bitmap) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] px = new int[w * h];
        bitmap.getPixels(px, 0, w, 0, 0, w, h);
        int left = w, top = h, right = -1, bottom = -1;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // The unsigned shift leaves only the alpha byte, so any pixel with nonzero alpha
                // widens the box.
                if (px[y * w + x] >>> 24 != 0) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        // right stays -1 only when every pixel is fully transparent, and the bitmap is then
        // returned as it is.
        if (right < 0) {
            return bitmap;
        }
        // Opaque pixels at x 3 to 5 and y 2 to 4 give a 3x3 crop starting at (3, 2).
        return Bitmap.createBitmap(bitmap, left, top, right - left + 1, bottom - top + 1);
    }
}
