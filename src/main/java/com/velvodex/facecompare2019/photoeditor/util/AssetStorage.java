/*
 * Manages one fixed download directory under the app's internal files directory. getDownloadDir
 * wipes and recreates it, and getAssetsPath points at its assets subfolder, ending with a
 * separator so callers can append a relative file name directly.
 */
package com.velvodex.facecompare2019.photoeditor.util;

import android.content.Context;

import java.io.File;

public class AssetStorage {

    // delete the prev downloaded assets and create directory for downloading
    public static File getDownloadDir(Context context) {
        // Any earlier contents are deleted first, so each call hands back an empty directory.
        File targetDir = new File(context.getFilesDir(), "adm_pe_downloaded");
        if (targetDir.exists()) {
            deleteRecursive(targetDir);
        }
        targetDir.mkdirs();
        return targetDir;
    }

    /**
     * Deletes children before the directory itself, because File.delete fails on a non-empty
     * directory. listFiles returns null for a plain file or on an I/O error, and then the entry is
     * deleted directly.
     */
    private static void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.exists()) {
            File[] listFiles = fileOrDirectory.listFiles();
            if (listFiles != null) {
                for (File child : listFiles) {
                    if (child.isDirectory()) {
                        deleteRecursive(child);
                    } else {
                        child.delete();
                    }
                }
            }
            fileOrDirectory.delete();
        }
    }

    // get assets path
    public static String getAssetsPath(Context context) {
        return context.getFilesDir().getAbsolutePath()
                + File.separator + "adm_pe_downloaded" + File.separator
                + "assets" + File.separator;
    }
}
