/*
 * Builds a fading face-blend GIF as a side effect of a Glide transformation. transform renders 13
 * frames, each drawing the user's photo over the incoming bitmap with rising opacity; the photo is
 * scaled so its face box matches the height of the target face box and is centred on that box.
 * Each frame is cropped to the area where the two images overlap and written through GifEncoder to
 * a file in the cache directory, and the file's path is stored on the result item. The incoming
 * bitmap is returned unchanged, and the disk cache key is built from idPrefix with uniqueId.
 */
package com.melmevan.celeb_look_alike.gif

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.net.Uri
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.melmevan.celeb_look_alike.model.Box
import com.melmevan.celeb_look_alike.model.CelebrityResultItem
import com.velvodex.facecompare2019.utils.AppLogger
import jp.wasabeef.glide.transformations.BitmapTransformation
import java.io.File
import java.io.FileOutputStream
import java.security.MessageDigest

/**
 * boundingBox locates the face in the bitmap Glide passes in, and selectedImageFaceBox locates the
 * face in the image at selectedImageUri. uniqueId names both the GIF file and the disk cache key.
 */
class GifCreatorByFacePoints(
    private val boundingBox: Box,
    private val uniqueId: String,
    private val item: CelebrityResultItem,
    private val selectedImageUri: Uri,
    private val selectedImageFaceBox: Box
) :
    BitmapTransformation() {

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // Glide hashes this key for its disk cache, so a cached result under the same uniqueId can
        // be served without running transform again.
        val id = "$idPrefix.$uniqueId"
        messageDigest.update(id.toByteArray(Key.CHARSET))
    }

    override fun transform(
        context: Context,
        pool: BitmapPool,
        toTransform: Bitmap,
        outWidth: Int,
        outHeight: Int
    ): Bitmap {
        var os: FileOutputStream? = null
        try {

            AppLogger.log(
                this,
                "transform started outvalues $outWidth*$outHeight"
            )


            AppLogger.log(
                this,
                "transform started bmp values ${toTransform.width}*${toTransform.height}"
            )

            var gifFilePath = getGifPath(context, uniqueId)

            var file = File(gifFilePath)

            AppLogger.log(
                this,
                "gif creat started ${file.length()} - ${file.path} - ${item.resultPos} - $item"
            )

            val enc = GifEncoder()
            // Opening the stream truncates any GIF left from an earlier run with the same
            // uniqueId.
            os = FileOutputStream(gifFilePath)
            enc.start(os)

            var frameCount = 13
            for (i in 1..frameCount) {

                // Alpha rises by 0.08 per frame, capped at 1 for the last frame. For example, frame 5
                // draws the user face at 0.40, which is paint alpha 102.
                val alpha = minOf(i * 0.08f, 1f)
                val blend = blendFrame(context, pool, toTransform, alpha)
                enc.addFrame(blend, 15)
                // Each frame goes back to the pool once encoded, so the next blendFrame can reuse
                // its memory.
                pool.put(blend)
            }

            enc.finish()
            os.flush()
            os.close()

            item.gifPath = file.absolutePath
            AppLogger.log(
                this,
                "gif created ${file.length()} - ${file.path} - ${item.resultPos} - $item"
            )

        } catch (e: Exception) {
            e.printStackTrace()
            // A failed run leaves no partial GIF behind.
            os?.close()
            File(getGifPath(context, uniqueId)).delete()
        } finally {
            item.gifCreateStarted = false
        }
        // The returned bitmap is the input untouched; the GIF file is the real output.
        return toTransform
    }


    protected fun blendFrame(
        context: Context,
        pool: BitmapPool,
        toTransform: Bitmap,
        alpha: Float
    ): Bitmap {

        // The user image is decoded again for every frame, 13 times per GIF.
        var userFaceBmp =
            context.contentResolver.openInputStream(selectedImageUri).use { BitmapFactory.decodeStream(it) }

        val destFaceHeight = boundingBox.calculateHeight(toTransform)
        val sourceFaceHeight = selectedImageFaceBox.calculateHeight(userFaceBmp)

        // Example: a target face 200 px tall and a user face 400 px tall give a scale of 0.5, so
        // an 800 by 1000 user image is drawn at 400 by 500.
        val scale = destFaceHeight / sourceFaceHeight

        val faceBox = selectedImageFaceBox.calculateRectF(userFaceBmp, scale)

        val destBox = boundingBox.calculateRectF(toTransform)

        // This offset moves the scaled user face centre onto the target face centre. With the
        // target centre at (300, 250) and the scaled face centre at (200, 150), the user image
        // shifts by (100, 100).
        val dx = (destBox.centerX() - faceBox.centerX())
        val dy = (destBox.centerY() - faceBox.centerY())

        val bmpWidth = if (toTransform.width >= userFaceBmp.width) {
            toTransform.width
        } else {
            userFaceBmp.width
        }

        val bmpHeight = if (toTransform.height >= userFaceBmp.height) {
            toTransform.height
        } else {
            userFaceBmp.height
        }

        // A bitmap can report a null config; ARGB_8888 is used then so that pool.get receives a
        // concrete one.
        var config = toTransform.config
        if (config == null) {
            config = Bitmap.Config.ARGB_8888
        }

        val finalBmp = pool.get(toTransform.width, toTransform.height, config)

        AppLogger.log(
            this,
            "creating bitmap for ${toTransform.width}*${toTransform.height}"
        )
        Canvas(finalBmp).run {

            val paint = Paint().apply {
                isAntiAlias = true
            }

            //----Draw original face
            val originalRecF =
                RectF(0f, 0f, toTransform.width.toFloat(), toTransform.height.toFloat())
            drawBitmap(toTransform, null, originalRecF, paint)

            //----Draw user face
            val userFacePaint = Paint()
            userFacePaint.isAntiAlias = true
            userFacePaint.alpha = ((255 * alpha)).toInt()
            val rectF =
                RectF(0f, 0f, userFaceBmp.width.toFloat() * scale, userFaceBmp.height * scale)
            rectF.offset(dx, dy)

            drawBitmap(userFaceBmp, null, rectF, userFacePaint)


            val overlapRecF = RectF()
            // If the placed user image misses the bitmap entirely, setIntersect leaves overlapRecF
            // empty. createBitmap then rejects the zero size with an exception, and transform's
            // catch deletes the partial file.
            overlapRecF.setIntersect(originalRecF, rectF)

            val croppedFinalBmp = Bitmap.createBitmap(
                finalBmp,
                overlapRecF.left.toInt(),
                overlapRecF.top.toInt(),
                (overlapRecF.right - overlapRecF.left).toInt(),
                (overlapRecF.bottom - overlapRecF.top).toInt()
            )

            val finalBmp2 = pool.get(croppedFinalBmp.width, croppedFinalBmp.height, config)

            val canvas = Canvas(finalBmp2)
            canvas.drawColor(Color.WHITE)


            val finalRect = Rect(0, 0, canvas.width, canvas.height)

            canvas.drawBitmap(croppedFinalBmp, null, finalRect, paint)

            // The full-size frame goes back to the pool only after its pixels have been copied
            // into croppedFinalBmp.
            pool.put(finalBmp)

            return finalBmp2
        }
    }


    /**
     * Additional methods for saving the gifs
     */


    companion object {
        private val idPrefix = "my.custom.GifCreatorByFacePoints." + 1



        /**
         * mkdir just returns false when the folder already exists, so repeated calls still work.
         * The returned path is cacheDir/gifs/<fileIdentifier>.gif.
         */
        fun getGifPath(context: Context, fileIdentifier: String): String {
            val cacheDir = context.cacheDir
            val file = File(cacheDir.absolutePath, "gifs").apply {
                try {
                    mkdir()
                } catch (e: Exception) {
                }
            }

            return "$file/$fileIdentifier.gif"
        }
    }

    /**
     * Glide compares transformations with equals and hashCode for its memory cache. Only
     * boundingBox counts here, so two instances with equal boxes but a different uniqueId or
     * different images match.
     */
    override fun equals(other: Any?): Boolean {
        return other is GifCreatorByFacePoints && other.boundingBox == boundingBox
    }

    override fun hashCode(): Int {
        return idPrefix.hashCode() + boundingBox.hashCode()
    }

    override fun toString(): String {
        return "GifCreatorByFacePoints($boundingBox)"
    }
}
