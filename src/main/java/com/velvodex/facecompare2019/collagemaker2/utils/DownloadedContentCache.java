/*
 * Manages the adm_cm2_downloaded folder inside the app's internal files directory. getDownloadDir
 * wipes any existing folder with everything in it and recreates it, so each call yields an empty
 * directory. getAssetsPath only builds the string path of its assets subfolder and does not touch
 * the disk.
 */
package com.velvodex.facecompare2019.collagemaker2.utils;

import android.content.Context;

import java.io.File;

public class DownloadedContentCache {

    /**
     * Children are deleted first because File.delete does not remove a non-empty directory.
     */
    private static void deleteRecursively(File file) {
        if (file.exists()) {
            File[] files = file.listFiles();
            // listFiles gives null for a plain file or on an I/O error; then only the file itself
            // is deleted below.
            if (files != null) {
                for (File child : files) {
                    if (child.isDirectory()) {
                        // try deleting recursively first
                        deleteRecursively(child);
                    } else {
                        child.delete();
                    }
                }
            }
            file.delete();
        }

    }

    public static File getDownloadDir(Context context) {
        File downloadDir = new File(context.getFilesDir(), "adm_cm2_downloaded");
        if (downloadDir.exists()) {
            // start over if the dir exists
            deleteRecursively(downloadDir);
        }
        downloadDir.mkdirs();
        return downloadDir;
    }

    public static String getAssetsPath(Context context) {
        // The result ends with a separator, so a file name can be appended directly, e.g.
        // .../adm_cm2_downloaded/assets/name.png.
        return context.getFilesDir().getAbsolutePath() + File.separator + "adm_cm2_downloaded" +
                File.separator +
                "assets" +
                File.separator;
    }

}
