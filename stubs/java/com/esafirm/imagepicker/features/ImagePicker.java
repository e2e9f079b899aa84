/*
 * Stand-in for ImagePicker of com.esafirm.imagepicker (android-image-picker), which is not served.
 * create(activity)...start() opens the system's image pick screen, cameraOnly() gives the
 * camera-only builder (the system's capture screen); shouldHandle tells whether a result is the
 * picker's and getFirstImageOrNull gives the picked image as a file path. The look of the library's
 * own screens (folder mode, colours, titles, theme, camera tile) has no counterpart in the system's
 * screens: those setters are kept and change nothing.
 */
package com.esafirm.imagepicker.features;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.esafirm.imagepicker.features.cameraonly.ImagePickerCameraOnly;
import com.esafirm.imagepicker.model.Image;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ImagePicker {
    public static final int REQUEST_CODE = 4371;
    /** The file that the capture screen writes to, until its result comes. */
    public static File cameraFile;
    static Context appContext;

    private final Activity activity;

    private ImagePicker(Activity activity) {
        this.activity = activity;
        appContext = activity.getApplicationContext();
    }

    public static ImagePickerCameraOnly cameraOnly() {
        return new ImagePickerCameraOnly();
    }

    public static ImagePicker create(Activity activity) {
        return new ImagePicker(activity);
    }

    /**
     * These setters return nothing here, whereas the library's return the picker so calls can be
     * chained.
     */
    public void returnMode(ReturnMode returnMode) {
    }

    public void folderMode(boolean folderMode) {
    }

    public void toolbarArrowColor(int toolbarArrowColor) {
    }

    public void toolbarFolderTitle(String folderTitle) {
    }

    public void toolbarImageTitle(String imageTitle) {
    }

    /** Single choice: the system's pick screen gives one image. */
    public void single() {
    }

    public void showCamera(boolean showCamera) {
    }

    public void theme(int theme) {
    }

    public void start() {
        cameraFile = null;
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_CODE);
    }

    public static boolean shouldHandle(int requestCode, int resultCode, Intent data) {
        return requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK;
    }

    /** The captured photo, or the picked one; a content URI is copied to a file in the cache. */
    public static Image getFirstImageOrNull(Intent data) {
        Uri uri = data == null ? null : data.getData();
        if (uri == null) {
            return cameraFile != null && cameraFile.exists() ? new Image(cameraFile.getPath()) : null;
        }
        if ("file".equals(uri.getScheme())) {
            return new Image(uri.getPath());
        }
        File copy = new File(appContext.getCacheDir(), "picked_" + System.currentTimeMillis());
        try (InputStream in = appContext.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new Image(copy.getPath());
        } catch (IOException e) {
            return null;
        }
    }
}
