/*
 * Captures a view into an ARGB bitmap, then takes one of two paths. One saves the bitmap to the
 * gallery after a storage permission request. The other writes it to the cache and hands its
 * content Uri to ShareUtil's chooser. captureView is the common first step of both paths, and the
 * save path runs only inside the permission callback.
 */
package com.velvodex.facecompare2019.util;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.velvodex.facecompare2019.R;
import com.velvodex.facecompare2019.utils.ImageFileUtil;
import com.velvodex.facecompare2019.utils.PermissionUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ShareHelper {

  /**
   * Saves a snapshot of the view to Pictures/FaceMatch once storage permission is granted. If
   * permission is denied, nothing happens and no message is shown.
   */
  public static void shareView(Context context, View view) {
    // The Runnable runs later, so the context and view it captures must still be usable when
    // permission arrives.
    PermissionUtils.requestPermissionsThen(context, new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
        }, new Runnable() {
          @Override
          public void run() {
            // Exceptions from capturing a zero-size view and from the gallery write both end in
            // the failure toast.
            try {
              // The millisecond timestamp name keeps repeated saves from reusing one file name.
              ImageFileUtil.saveBitmap(context, captureView(view), System.currentTimeMillis() + ".png", Environment.DIRECTORY_PICTURES + "/FaceMatch");
              Toast.makeText(context, R.string.msg_saved_successfully, Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
              Log.e(getClass().getSimpleName(), "onCreate: ", e);
              Toast.makeText(context, R.string.msg_saved_failed, Toast.LENGTH_SHORT).show();
            }
          }
        }
    );
  }

  /**
   * Each call overwrites the same cache file, shared_image.png. Returns null when writing fails,
   * so callers must handle a null Uri.
   */
  public static Uri saveBitmapForSharing(Context context, Bitmap bitmap) {
    Uri contentUri = null;
    File appImgPath = new File(context.getCacheDir(), "images");
    String filename = "shared_image.png";

    try {
      // The mkdirs result is ignored; if the folder is still missing, the FileOutputStream
      // constructor throws an IOException and the method returns null.
      appImgPath.mkdirs();
      File imageFile = new File(appImgPath, filename);
      FileOutputStream fos = new FileOutputStream(imageFile);
      // PNG is lossless, so the quality argument has no effect.
      bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
      fos.flush();
      fos.close();

      // The authority must match the provider declared as package name plus ".provider", or this
      // throws.
      contentUri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", imageFile);
    } catch (IOException e) {
      // Only IOExceptions are caught here; other exceptions reach the caller.
      Log.d("ShareUtils", "IOException while trying to write file for sharing: " + e.getMessage());
    }
    return contentUri;
  }

  /**
   * The view must already be laid out; a width or height of zero makes createBitmap throw.
   */
  public static Bitmap captureView(View view) {
    // ARGB_8888 takes four bytes per pixel, so a 1080x1920 view needs about 8.3 MB.
    Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(returnedBitmap);
    Drawable bgDrawable = view.getBackground();
    // The background is drawn first so the view paints over it. Without a background, the snapshot
    // is filled white instead of left transparent.
    if (bgDrawable != null) {
      bgDrawable.draw(canvas);
    } else {
      canvas.drawColor(Color.WHITE);
    }
    view.draw(canvas);
    return returnedBitmap;
  }

  /**
   * Capture, compression and the chooser all run on the calling thread.
   */
  public static void shareViewImage(Context context, View view) {
    // If saving failed, a null Uri is passed on to ShareUtil.
    ShareUtil.shareImageUri(context, saveBitmapForSharing(context, captureView(view)));
  }

}
