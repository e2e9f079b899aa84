/*
 * Decides whether storage writes may go ahead, and asks for the write permission on versions
 * before Android 10 that lack it.
 */
package com.velvodex.facecompare2019.photoeditor.features.picker.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PickerPermission {
    /**
     * True when photos may be saved: always from Android 10 on (the gallery takes them without
     * a permission), else when the storage permission is granted; if not, it is asked for.
     */
    public static boolean checkStoragePermission(Activity activity) {
        // The version check comes first, so on Android 10 and later the permission is never
        // checked or requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                || ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // Request code 1; the user's answer arrives later in the activity's permission-result
        // callback, so the caller gets false now and must try again after a grant.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        return false;
    }
}
