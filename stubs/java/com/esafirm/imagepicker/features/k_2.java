/*
 * Stand-in for ImagePicker of com.esafirm.imagepicker (android-image-picker), which is not served.
 * Keeps the names the app calls. b(activity)...m() opens the system's image pick screen, a() gives
 * the camera-only builder (the system's capture screen); j tells whether a result is the picker's
 * and e gives the picked image as a file path. The look of the library's own screens (folder mode,
 * colours, titles, theme, camera tile) has no counterpart in the system's screens: those setters
 * are kept and change nothing.
 */
package com.esafirm.imagepicker.features;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.esafirm.imagepicker.features.cameraonly.a;
import com.esafirm.imagepicker.model.Image;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class k_2 {
    public static final int REQUEST_CODE = 4371;
    /** The file that the capture screen writes to, until its result comes. */
    public static File cameraFile;
    static Context appContext;

    private final Activity activity;

    private k_2(Activity activity) {
        this.activity = activity;
        appContext = activity.getApplicationContext();
    }

    public static a a() {
        return new a();
    }

    public static k_2 b(Activity activity) {
        return new k_2(activity);
    }

    public void i(r returnMode) {
    }

    public void c(boolean folderMode) {
    }

    public void o(int toolbarArrowColor) {
    }

    public void p(String folderTitle) {
    }

    public void q(String imageTitle) {
    }

    /** Single choice: the system's pick screen gives one image. */
    public void l() {
    }

    public void k(boolean showCamera) {
    }

    public void n(int theme) {
    }

    public void m() {
        cameraFile = null;
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_CODE);
    }

    public static boolean j(int requestCode, int resultCode, Intent data) {
        return requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK;
    }

    /** The captured photo, or the picked one; a content URI is copied to a file in the cache. */
    public static Image e(Intent data) {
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
