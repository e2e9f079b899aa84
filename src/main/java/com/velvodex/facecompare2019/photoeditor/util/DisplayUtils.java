/*
 * Converts density-independent sizes to pixels and turns EXIF-tagged bitmaps upright; the two
 * helpers share no state.
 */
package com.velvodex.facecompare2019.photoeditor.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import androidx.exifinterface.media.ExifInterface;

public class DisplayUtils {
    public static int dpToPx(Context context, int dp) {
        // Rounds to the nearest pixel: 5 dp at density 1.5 is 7.5 and becomes 8, and 16 dp at
        // density 2 becomes 32.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Turns the bitmap upright for an EXIF orientation (1-8). Orientation 1 or an unknown value
     * returns the same instance.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int orientation) {
        Matrix matrix = new Matrix();
        switch (orientation) {
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL: matrix.setScale(-1, 1); break;
            case ExifInterface.ORIENTATION_ROTATE_180: matrix.setRotate(180); break;
            case ExifInterface.ORIENTATION_FLIP_VERTICAL: matrix.setScale(1, -1); break;
            case ExifInterface.ORIENTATION_TRANSPOSE: matrix.setRotate(90); matrix.postScale(-1, 1); break;
            case ExifInterface.ORIENTATION_ROTATE_90: matrix.setRotate(90); break;
            case ExifInterface.ORIENTATION_TRANSVERSE: matrix.setRotate(-90); matrix.postScale(-1, 1); break;
            case ExifInterface.ORIENTATION_ROTATE_270: matrix.setRotate(-90); break;
            default: return bitmap;
        }
        // Every case that turns by 90 or -90 swaps the output size, so a 400x300 source comes back
        // as 300x400; filtering smooths the resampled pixels.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
