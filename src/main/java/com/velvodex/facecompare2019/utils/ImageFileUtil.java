/*
 * Creates FileProvider content Uris for cache files and inserts PNG images into MediaStore's
 * external images table. The relDir saveBitmap starts from createMediaValues and replaces its
 * RELATIVE_PATH with relDir. It then hands the values to the ContentValues overload, which adds
 * the display name, inserts the record and streams the PNG into it.
 */
package com.velvodex.facecompare2019.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Image files of the app: shareable file Uris (GenericFileProvider) and PNGs saved to the gallery.
 */
public class ImageFileUtil {

  public static Uri getFileUri(Context context, File file) {
    // The authority is the package name plus ".fileprovider"; getUriForFile throws
    // IllegalArgumentException for a file outside that provider's configured roots.
    return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
  }

  /**
   * A new file in the app's cache, which GenericFileProvider can share.
   */
  public static File createFile(Context context, String name) {
    return new File(context.getCacheDir(), name);
  }

  /**
   * Gallery values for a new image in Pictures/<app name>; RELATIVE_PATH exists from Q on, older
   * versions use the default folder.
   */
  public static ContentValues createMediaValues(Context context, String mime) {
    ContentValues values = new ContentValues();
    values.put(MediaStore.Images.Media.MIME_TYPE, mime);
    // DATE_ADDED is stored in seconds, so 12,345 ms since the epoch is stored as 12.
    values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/" + context.getString(R.string.app_name));
    }
    return values;
  }

  /**
   * Saves the bitmap as a PNG named name in the gallery folder relDir (e.g. "Pictures/FaceMatch").
   */
  public static Uri saveBitmap(Context context, Bitmap bitmap, String name, String relDir) throws IOException {
    ContentValues values = createMediaValues(context, "image/png");
    // Before Q, relDir is ignored, since no RELATIVE_PATH is written.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      values.put(MediaStore.Images.Media.RELATIVE_PATH, relDir);
    }
    return saveBitmap(context, bitmap, name, values);
  }

  /**
   * Returns the new image's Uri, or null when the gallery gives no record. A failed write removes
   * the record and throws.
   */
  public static Uri saveBitmap(Context context, Bitmap bitmap, String name, ContentValues values) throws IOException {
    // Modifies the caller's ContentValues in place.
    values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
    ContentResolver resolver = context.getContentResolver();
    Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    if (uri == null) {
      return null;
    }
    // try-with-resources closes the stream before the catch runs, so the record is deleted only
    // after its stream is closed; an IOException from close also removes the record.
    try (OutputStream out = resolver.openOutputStream(uri)) {
      // PNG ignores the quality of 100; compress returning false counts as a failed write.
      if (out == null || !bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
        throw new IOException("Could not write " + uri);
      }
    } catch (IOException e) {
      resolver.delete(uri, null, null);
      throw e;
    }
    return uri;
  }
}
