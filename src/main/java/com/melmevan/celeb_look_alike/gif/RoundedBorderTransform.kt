/*
 * A Glide bitmap transformation that draws the source into a rounded rectangle on a bitmap taken
 * from Glide's pool, optionally strokes a border over its edge, and supplies the cache key,
 * equality and hash Glide uses to reuse results for the same radius, width and colour.
 */
package com.melmevan.celeb_look_alike.gif

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import jp.wasabeef.glide.transformations.BitmapTransformation
import java.security.MessageDigest

/**
 * Rounds the corners of the image and draws a border of the given width and colour along them.
 */
class RoundedBorderTransform(
    private val radiusPx: Int,
    private val borderWidthPx: Int,
    private val borderColor: Int
) : BitmapTransformation() {

    override fun transform(context: Context, pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // The output keeps the source's own size; outWidth and outHeight are not used.
        val w = toTransform.width
        val h = toTransform.height
        val out = pool.get(w, h, Bitmap.Config.ARGB_8888)
        // Pixels outside the rounded shape must stay transparent, so alpha is switched on.
        out.setHasAlpha(true)
        val canvas = Canvas(out)
        // Insets by half the stroke so the border, which is centred on the rect's edge, stays
        // inside the bitmap; width 4 on a 100x100 image gives a rect from 2 to 98.
        val half = borderWidthPx / 2f
        val rect = RectF(half, half, w - half, h - half)
        val fill = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            // The shader maps image pixels 1:1 onto the canvas, so the fill shows the image in
            // place, cut to the inset rounded rect.
            shader = BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        }
        canvas.drawRoundRect(rect, radiusPx.toFloat(), radiusPx.toFloat(), fill)
        // A zero or negative width draws no border, and the fill alone covers the inset rect.
        if (borderWidthPx > 0) {
            val border = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                style = Paint.Style.STROKE
                strokeWidth = borderWidthPx.toFloat()
                color = borderColor
            }
            canvas.drawRoundRect(rect, radiusPx.toFloat(), radiusPx.toFloat(), border)
        }
        return out
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // Covers every field that changes the output, so different settings never share a disk
        // cache entry.
        messageDigest.update("$ID.$radiusPx.$borderWidthPx.$borderColor".toByteArray(Key.CHARSET))
    }

    override fun equals(other: Any?) = other is RoundedBorderTransform && other.radiusPx == radiusPx &&
            other.borderWidthPx == borderWidthPx && other.borderColor == borderColor

    /**
     * Uses the same three fields as equals, so equal transforms get equal hashes.
     */
    override fun hashCode() = ID.hashCode() + radiusPx * 1000003 + borderWidthPx * 1009 + borderColor

    companion object {
        private const val ID = "com.melmevan.celeb_look_alike.gif.RoundedBorderTransform.1"
    }
}
