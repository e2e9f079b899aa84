/*
 * Stand-in for ImagePickerCameraOnly, the camera-only builder of com.esafirm.imagepicker, which is
 * not served: imageDirectory sets the folder for the photo, start opens the system's capture
 * screen, writing through the app's file provider (authority: package + ".fileprovider").
 */
package com.esafirm.imagepicker.features.cameraonly;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.esafirm.imagepicker.features.ImagePicker;

import java.io.File;

public class ImagePickerCameraOnly {
    private String directory = "Camera";

    /**
     * Returns nothing here, whereas the library's imageDirectory returns the builder for chaining.
     */
    public void imageDirectory(String directory) {
        this.directory = directory;
    }

    public void start(Activity activity) {
        File dir = new File(activity.getFilesDir(), directory);
        dir.mkdirs();
        ImagePicker.cameraFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity,
                        activity.getPackageName() + ".fileprovider", ImagePicker.cameraFile))
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, ImagePicker.REQUEST_CODE);
    }
}
