/*
 * Renders a view to a bitmap, writes images to the app cache or to the shared MediaStore picture
 * collection, and opens a share chooser that lists Instagram targets first. The usual path starts
 * with getViewBitmap drawing a view. cacheBitmapUri then writes the bitmap as a PNG under
 * cacheDir/images and returns a FileProvider content URI, which shareImage sends through per-app
 * ACTION_SEND intents. saveBitmapToGallery and saveGifToGallery first insert a MediaStore record
 * and then stream the data into it; they return the record's URI string on success and "" on
 * failure. The helpers keep no state between calls.
 */
package com.melmevan.celeb_look_alike.util

import android.app.Activity
import android.app.PendingIntent
import android.content.ComponentName
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.LabeledIntent
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import androidx.core.content.FileProvider
import com.melmevan.celeb_look_alike.R
import com.melmevan.celeb_look_alike.toast
import com.velvodex.facecompare2019.utils.logMessage
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.UUID

class ImageSharer {
    /**
     * Because the helpers sit in a named companion, callers invoke them as
     * ImageSharer.shareImage(...) without creating an instance.
     */
    companion object ShareHelpers {

        /**
         * Bitmap Utils
         */
        private fun drawViewToBitmap( view: View ): Bitmap {
            // Bitmap.createBitmap throws IllegalArgumentException when the width or height is 0,
            // for example on a view that has not been laid out yet.
            val bitmap = Bitmap.createBitmap( view.width, view.height, Bitmap.Config.ARGB_8888 )
            val canvas = Canvas( bitmap )

            // A view without a background gets a white fill, so the PNG has no transparent pixels
            // where the view drew nothing.
            val background = view.background
            if ( background != null ) {
                background.draw( canvas )
            }
            else {
                canvas.drawColor( Color.WHITE )
            }

            view.draw( canvas )

            return bitmap
        }

        /**
         * The callback runs synchronously on the calling thread, before getViewBitmap returns.
         */
        fun getViewBitmap (view: View, activity: Activity, onBitmapLoaded: (image: Bitmap) -> Unit) {
            onBitmapLoaded(drawViewToBitmap(view))
        }

        fun cacheBitmapUri( activity: Activity, image: Bitmap ): Uri? {
            // FileProvider.getUriForFile throws IllegalArgumentException unless the provider's
            // path configuration covers cacheDir/images.
            val cachePath = File( activity.cacheDir, "images" )
            var uri: Uri? = null

            try {
                cachePath.mkdirs()
                // Every call gets a random UUID name, so repeated shares never overwrite each
                // other; nothing here deletes old files.
                val file = File( cachePath, "${UUID.randomUUID()}.png" )
                val stream = FileOutputStream( file )
                // PNG is lossless, so Android ignores the quality value 90.
                image.compress( Bitmap.CompressFormat.PNG, 90, stream )
                stream.flush()
                stream.close()

                uri = getFileUri( activity, file )
            }
            catch( e: IOException ) {
                // On an IOException the method returns null, and shareImage accepts that nullable
                // URI as it is.
                logMessage( this, "IOException while trying to write file for sharing: ${e.message}" )
            }
            return uri
        }

        fun getFileUri(activity: Activity, file: File): Uri {
            // Both overloads build the same authority, packageName + ".admclaprovider", which must
            // match the declared provider.
            return FileProvider.getUriForFile(activity, activity.packageName + ".admclaprovider", file)
        }

        fun getFileUri(activity: Activity, file: String): Uri {
            return FileProvider.getUriForFile(activity, activity.packageName + ".admclaprovider", File(file))
        }

        /**
         * File operations
         */
        fun saveBitmapToGallery( context: Context, bitmap: Bitmap, displayName: String ): String {

            val outputUri: String
            // The result is the Pictures directory followed by the app's directory-name string,
            // for example "Pictures/<name>".
            val directoryName = Environment.DIRECTORY_PICTURES + File.separator + context.getString(R.string.admcla_app_directory_name)

            val contentValues = ContentValues().apply {
                put( MediaStore.Images.Media.DISPLAY_NAME, displayName )
                put( MediaStore.Images.Media.MIME_TYPE, "image/png" )
                put( MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() )
                put( MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis() )

                // RELATIVE_PATH exists only from Android Q; on older versions directoryName is
                // computed but never stored.
                if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ) {
                    put( MediaStore.Images.Media.RELATIVE_PATH, directoryName )
                }
            }

            val resolver = context.contentResolver
            var stream: OutputStream? = null
            var uri: Uri? = null

            try {
                // The record is created before any bytes are written, so every failure path below
                // deletes it again.
                uri = resolver.insert( MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues )
                if ( uri == null ) {
                    logMessage( this, "Failed to create new MediaStore record." )
                    context.toast( R.string.admcla_error )
                    return ""
                }
                stream = resolver.openOutputStream( uri )

                if ( stream == null ) {
                    logMessage( this, "Failed to get output stream." )
                    context.toast( R.string.admcla_error )
                    resolver.delete( uri, null, null )
                    return ""
                }
                // compress reports failure by returning false rather than throwing, so that case
                // needs its own cleanup; the quality value 95 is ignored for PNG.
                if ( !bitmap.compress( Bitmap.CompressFormat.PNG, 95, stream) ) {
                    logMessage( this, "Failed to save bitmap." )
                    context.toast( R.string.admcla_error )
                    resolver.delete( uri, null, null )
                    return ""
                }
                outputUri = uri.toString()
            } catch ( e: IOException ) {
                context.toast( R.string.admcla_error )
                if ( uri != null ) {
                    // Don't leave an orphan entry in the MediaStore
                    resolver.delete( uri, null, null )
                }
                e.printStackTrace()
                return ""
            } finally {
                // The finally block closes the stream on every exit once it was opened, including
                // the early returns.
                stream?.close()
            }

            return outputUri
        }

        /**
         * This is the GIF counterpart of saveBitmapToGallery: it copies the file's bytes unchanged
         * and shows no toast on failure.
         */
        fun saveGifToGallery( context: Context, file: File, displayName: String ): String {

            val outputUri: String
            val directoryName = Environment.DIRECTORY_PICTURES + File.separator + context.getString(R.string.admcla_app_directory_name)

            val contentValues = ContentValues().apply {
                put( MediaStore.Images.Media.DISPLAY_NAME, displayName )
                put( MediaStore.Images.Media.MIME_TYPE, "image/gif" )
                put( MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() )
                put( MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis() )

                if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ) {
                    put( MediaStore.Images.Media.RELATIVE_PATH, directoryName )
                }
            }

            val resolver = context.contentResolver
            var stream: OutputStream? = null
            var uri: Uri? = null

            try {
                uri = resolver.insert( MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues )
                if ( uri == null ) {
                    logMessage( this, "Failed to create new MediaStore record." )
                    return ""
                }
                stream = resolver.openOutputStream( uri )

                if ( stream == null ) {
                    logMessage( this, "Failed to get output stream." )
                    resolver.delete( uri, null, null )
                    return ""
                }
                // copyStream closes both streams itself, so the close in finally runs a second
                // time on stream.
                copyStream(file.inputStream(), stream)
                outputUri = uri.toString()
            } catch ( e: IOException ) {
                if ( uri != null ) {
                    // Don't leave an orphan entry in the MediaStore
                    resolver.delete( uri, null, null )
                }
                e.printStackTrace()
                return ""
            } finally {
                stream?.close()
            }

            return outputUri
        }

        /**
         * Bytes are copied in DEFAULT_BUFFER_SIZE chunks until read returns a count that is not
         * positive; use closes both streams even if a write throws.
         */
        fun copyStream(inputStream: InputStream, outputStream: OutputStream) {
            inputStream.use { input ->
                outputStream.use { fileOut ->
                    val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                    var len = input.read(buffer)
                    while (len > 0) {
                        fileOut.write(buffer, 0, len)
                        len = input.read(buffer)
                    }
                    fileOut.flush()
                    fileOut.close()
                }
            }
        }

        /**
         * Comparator classes
         */

        class InstagramLastComparator <T> : Comparator<T> {
            /**
             * The casts mean T must be ResolveInfo at run time, or the comparison throws
             * ClassCastException. compareValues orders false before true, so Instagram entries
             * sort last.
             */
            override fun compare(first: T, second: T): Int {
                val firstIsInstagram = (first as ResolveInfo).activityInfo.packageName?.contains("com.instagram.android")== true
                val secondIsInstagram = (second as ResolveInfo).activityInfo.packageName?.contains("com.instagram.android")== true
                return compareValues(firstIsInstagram, secondIsInstagram)
            }
        }

        /**
         * Sharing
         */
        fun shareImage(activity: Activity, resultUuid: String, uri: Uri?, type: String = "image/*", sendToInstagramOnly: Boolean = false) {

            val sharingIntent = Intent()
            sharingIntent.action = Intent.ACTION_SEND
            sharingIntent.type = type
            sharingIntent.putExtra(Intent.EXTRA_STREAM, uri)

            // prepare list of intents
            val resInfo = activity.packageManager.queryIntentActivities(sharingIntent, 0)
            // sortedWith is stable, so non-Instagram apps keep the order that
            // queryIntentActivities returned.
            val resInfoSorted = resInfo.sortedWith(InstagramLastComparator())

            // generate list of intents
            val intentList = ArrayList<Intent>()
            // Instagram targets go into this list. Other apps go into intentList, and only when
            // sendToInstagramOnly is false.
            val priorityIntentList = ArrayList<Intent>()
            for ( info in resInfoSorted ) {

                val ai = info.activityInfo
                val packageName = ai.packageName
                if ( packageName != null ) {
                    val intent = Intent()
                    intent.action = Intent.ACTION_SEND
                    intent.type = type
                    intent.setPackage( packageName )
                    // The read grant lets the chosen app open a FileProvider URI it could not read
                    // otherwise.
                    intent.addFlags( Intent.FLAG_GRANT_READ_URI_PERMISSION )
                    intent.putExtra( Intent.EXTRA_STREAM, uri )
                    intent.component = ComponentName( ai.packageName, ai.name )
                    // Wrapping the intent in a LabeledIntent makes the chooser show each app's own
                    // label and icon.
                    val newIntent = LabeledIntent( intent, packageName, info.loadLabel(activity.packageManager), info.icon )

                    when {
                        packageName.contains("com.instagram.android") -> priorityIntentList.add( newIntent)

                        // Only add the other apps for a regular share
                        !sendToInstagramOnly -> intentList.add( newIntent)
                    }
                }
            }

            val priorityIntentListFinal = ArrayList<Intent>()
            priorityIntentListFinal.addAll(priorityIntentList)
            // Worked example: sorted targets [A, B, IG1, IG2] become [IG1, IG2, A, B] for a
            // regular share, and [IG1, IG2] when sharing to Instagram only.
            if(!sendToInstagramOnly) priorityIntentListFinal.addAll(intentList)

            val receiverIntent = Intent(activity, MyReceiver::class.java) // initialize intent
            receiverIntent.putExtra("uuid", resultUuid)
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
            // uuid extra, so MyReceiver sees the latest uuid. FLAG_MUTABLE lets the chooser add
            // the chosen component.
            val pendingIntent = PendingIntent.getBroadcast(activity, 0, receiverIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)

            //send out list
            if ( priorityIntentListFinal.size > 0) {

                val chooserIntent =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                            // The last entry becomes the chooser's main target, and the rest go in
                            // as EXTRA_INITIAL_INTENTS. In the example, B is the target and [IG1,
                            // IG2, A] are the initial intents.
                            Intent.createChooser (priorityIntentListFinal.removeAt(priorityIntentListFinal.lastIndex), activity.getString(R.string.admcla_share_via), pendingIntent.intentSender)
                        } else {
                            Intent.createChooser (priorityIntentListFinal.removeAt(priorityIntentListFinal.lastIndex), activity.getString(R.string.admcla_share_via))
                        }
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, priorityIntentListFinal.toTypedArray())
                activity.startActivity(chooserIntent)
            } else {
                // This branch runs whenever no target was collected, including a regular share
                // that matched no app, and it shows the same no-Instagram message in both cases.
                activity.toast(R.string.admcla_no_instagram_app)
            }

        }
    }



}
