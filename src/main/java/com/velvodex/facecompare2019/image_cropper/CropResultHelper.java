/*
 * Two static checks a caller runs on an activity result: first whether the result is the
 * cropper's, then decoding the file it names.
 */
package com.velvodex.facecompare2019.image_cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.Nullable;

/**
 * Reads the cropper's answer to the screen that started it with startForResult: request 1001 with
 * RESULT_OK carries the path of the saved picture.
 */
public class CropResultHelper {

    public static boolean isCropResult(int requestCode, int resultCode, @Nullable Intent data) {
        return requestCode == 1001 && resultCode == Activity.RESULT_OK;
    }

    /** The saved picture, or null when there is no path or the file can't be decoded. */
    @Nullable
    public static Bitmap getCroppedBitmap(@Nullable Intent data) {
        String path = data == null ? null : data.getStringExtra("intent_extra_result_file_path");
        // The decode runs on the calling thread and loads the whole file at full size.
        return path == null ? null : BitmapFactory.decodeFile(path);
    }
}
