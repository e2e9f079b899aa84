/*
 * Stand-in for the camera-only builder of com.esafirm.imagepicker, which is not served: b sets the
 * folder for the photo, c opens the system's capture screen, writing through the app's file
 * provider (authority: package + ".fileprovider").
 */
package com.esafirm.imagepicker.features.cameraonly;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.esafirm.imagepicker.features.k_2;

import java.io.File;

public class a {
    private String directory = "Camera";

    public void b(String directory) {
        this.directory = directory;
    }

    public void c(Activity activity) {
        File dir = new File(activity.getFilesDir(), directory);
        dir.mkdirs();
        k_2.cameraFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity,
                        activity.getPackageName() + ".fileprovider", k_2.cameraFile))
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, k_2.REQUEST_CODE);
    }
}
