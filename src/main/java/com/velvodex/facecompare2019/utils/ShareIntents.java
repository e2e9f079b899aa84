/*
 * Shares a file through the system chooser with an ACTION_SEND intent. shareFile passes only the
 * file, so startShare derives the extension from the file's URL form and maps it to a mime type.
 * It then turns the file into a content URI via ImageFileUtil and grants read access to the
 * receiving app.
 */
package com.velvodex.facecompare2019.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;

public class ShareIntents {

  public static void shareFile(Context context, File file) {
    startShare(context, null, null, file);
  }

  private static void startShare(Context context, String targetPackage, Uri fileUri, File file) {
    Intent shareIntent = new Intent(Intent.ACTION_SEND);

    // Resolve the file extension used to look up the mime type
    String fileExtension;
    if (fileUri != null && fileUri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
      ContentResolver cr = context.getContentResolver();
      fileExtension = MimeTypeMap.getSingleton().getExtensionFromMimeType(cr.getType(fileUri));
    } else if (file != null) {
      fileExtension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
    } else {
      fileExtension = "";
    }
    // If no extension can be found, the share stops silently and no chooser appears.
    if (fileExtension == null) {
      return;
    }

    shareIntent.setType(MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension));

    if (targetPackage != null) {
      shareIntent.setPackage(targetPackage);
    }

    String packageName = context.getApplicationContext().getPackageName();
    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    // Only a File is turned into a URI here; a URI that was passed in is used as is.
    if (fileUri == null && file != null) {
      fileUri = ImageFileUtil.getFileUri(context, file);
    }
    shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
    // Adds the app's store page link as accompanying text.
    shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + packageName);


    context.startActivity(Intent.createChooser(shareIntent, ""));
  }

}
