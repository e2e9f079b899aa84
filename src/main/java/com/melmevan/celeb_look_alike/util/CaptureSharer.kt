/*
 * Saves a captured view or a GIF file to the gallery, or shares a captured view or GIF Uri,
 * handing the bitmap, file and intent work to ImageSharer. Gallery saves report success or failure
 * with a toast; the share paths show none.
 */
package com.melmevan.celeb_look_alike.util

import android.app.Activity
import android.net.Uri
import android.view.View
import com.melmevan.celeb_look_alike.R
import com.melmevan.celeb_look_alike.logd
import com.melmevan.celeb_look_alike.toast
import java.io.File
import java.util.Date
import java.util.UUID

object CaptureSharer {
    fun saveCaptureAsPng(captureLayout: View, act: Activity) {
        ImageSharer.getViewBitmap(
            captureLayout,
            act
        ) { bitmap ->
            val file = ImageSharer.saveBitmapToGallery(
                act,
                bitmap,
                Date().time.toString() + ".png"
            )
            // A null or blank return from ImageSharer is taken as a failed save, and the error
            // toast is shown instead of the path being logged.
            if(file.isNullOrBlank())
                act.toast(R.string.admcla_result_gallery_save_error)
            else {
                logd("Saved to $file")
                act.toast(R.string.admcla_result_gallery_save)
            }
        }
    }
    fun saveGif(gifFile: File, act: Activity) {
        val file = ImageSharer.saveGifToGallery(
            act,
            gifFile,
            Date().time.toString() + ".gif"
        )
        // Same result check as the PNG path, applied to the GIF copy.
        if (file.isNullOrBlank())
            act.toast(R.string.admcla_result_gallery_save_error)
        else {
            logd("Saved to $file")
            act.toast(R.string.admcla_result_gallery_save)
        }
    }

    fun shareCaptureAsImage(captureLayout: View, act: Activity) {
        ImageSharer.getViewBitmap(
            captureLayout,
            act
        ) { bitmap ->
            val uri = ImageSharer.cacheBitmapUri(act, bitmap)
            // A fresh random UUID is passed with each share request, so separate shares are not
            // tagged alike.
            val uuid = UUID.randomUUID().toString()
            ImageSharer.shareImage(act, uuid, uri, "image/*")
        }
    }

    /**
     * Unlike the capture path, no bitmap is rendered or cached; the given Uri is shared as is with
     * the image/gif type.
     */
    fun shareGif(gifUri: Uri, act: Activity) {
        val uuid = UUID.randomUUID().toString()
        ImageSharer.shareImage(act, uuid, gifUri, "image/gif")
    }

}
