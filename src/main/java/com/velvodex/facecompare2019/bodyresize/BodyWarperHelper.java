/*
 * Starts a photo pick for a fragment and reads its result. setup must run first so the camera has
 * a file to write to. pickImage opens the gallery alone, or, after the camera permission is
 * granted, the camera or a chooser that also offers it. PickResult.getUri then turns the returned
 * result into a uri, falling back to the capture file when the camera sends no data.
 */
package com.velvodex.facecompare2019.bodyresize;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import com.velvodex.facecompare2019.utils.ImageFileUtil;
import com.velvodex.facecompare2019.utils.PermissionUtils;

import java.io.File;

/**
 * Picks the body resizer's photo: from the camera, into a file in the cache, or from the gallery.
 */
public class BodyWarperHelper {
    static final int REQUEST_CAMERA = 3001;
    static final int REQUEST_GALLERY = 3002;
    /**
     * Shared by setup, pickImage and getUri; it stays null until setup runs, and then every
     * capture writes to the same capture.jpg.
     */
    private static File captureFile;

    /**
     * Sets the file that a camera photo is written to.
     */
    public static void setup(Fragment fragment) {
        File dir = new File(fragment.requireContext().getCacheDir(), "bodywarper");
        dir.mkdirs();
        captureFile = new File(dir, "capture.jpg");
    }

    /**
     * Opens the camera or the gallery; with both, the user chooses.
     */
    public static void pickImage(Fragment fragment, boolean camera, boolean gallery) {
        Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).setType("image/*");
        if (!camera) {
            fragment.startActivityForResult(pick, REQUEST_GALLERY);
            return;
        }
        // The camera intent is built only once permission is granted; a gallery-only pick skips
        // the request.
        PermissionUtils.requestPermissionsThen(fragment.requireContext(), new String[]{Manifest.permission.CAMERA}, () -> {
            Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    .putExtra(MediaStore.EXTRA_OUTPUT, ImageFileUtil.getFileUri(fragment.requireContext(), captureFile))
                    .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // The chooser is also sent under REQUEST_CAMERA, so a gallery pick made through it
            // comes back with that code and is read from the result data.
            fragment.startActivityForResult(gallery ? Intent.createChooser(pick, null)
                    .putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{capture}) : capture, REQUEST_CAMERA);
        });
    }

    public static class PickResult {
        /**
         * The picked photo, or null when the result is not a pick or was cancelled.
         */
        public static Uri getUri(int requestCode, int resultCode, Intent data) {
            if (resultCode != Activity.RESULT_OK) return null;
            if (data != null && data.getData() != null && (requestCode == REQUEST_GALLERY || requestCode == REQUEST_CAMERA)) {
                return data.getData();
            }
            // With EXTRA_OUTPUT the camera can return no data, so a non-empty capture file counts
            // as the photo; an empty or missing file gives null.
            return requestCode == REQUEST_CAMERA && captureFile != null && captureFile.length() > 0 ? Uri.fromFile(captureFile) : null;
        }
    }
}
