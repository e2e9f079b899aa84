/*
 * Draws a horizontal similarity meter. A background image is stretched across the full width in a
 * middle band, and a narrow indicator image is drawn over it at the position given by progress.
 * Both images become bitmaps once, at construction, and every change to progress invalidates the
 * view so that onDraw places the indicator again.
 */
package com.melmevan.celeb_look_alike.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.toBitmap
import com.melmevan.celeb_look_alike.R
import com.melmevan.celeb_look_alike.dpToPx
import kotlin.math.roundToInt

class SimilarityBar @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attributeSet, defStyleAttr) {

    var paint = Paint()
    /**
     * Read as a percentage: 0 puts the indicator centre at the left edge and 100 at the right;
     * values outside that range are not clamped.
     */
    var progress: Float = 55f
    set(value) {field = value
    invalidate()
    }
    private val indicatorBitmap: Bitmap
    private val backgroundBitmap: Bitmap

    init {
        // The !! throws during construction if either drawable cannot be loaded.
        AppCompatResources.getDrawable(context, R.drawable.admcla_sb_current_level_indicator)!!.apply {
            indicatorBitmap = toBitmap()
        }
        AppCompatResources.getDrawable(context, R.drawable.img_similartylevel)!!.apply {
            backgroundBitmap = toBitmap()
        }
    }


    override fun onDraw(canvas: Canvas?) {
        val w = width
        val h = height
        // With width 340 and progress 55, x = 340 * 0.55 = 187, so an indicator dpToPx(7) wide is
        // centred on pixel 187.
        val x = (w * (progress / 100f))
        val indicatorLeft = (x - dpToPx(7) / 2f).roundToInt()
        val indicatorRight = (x + dpToPx(7) / 2f).roundToInt()
        // the background strip spans rows 13..29 of a 34-unit tall bar
        val bgtop = (13 * (h / 34f)).roundToInt()
        val bgbottom = ((h / 34f) * 29).roundToInt()
        canvas?.drawBitmap(
            backgroundBitmap,
            null,
            Rect(0, bgtop, w, bgbottom),
            paint
        )
        canvas?.drawBitmap(
            indicatorBitmap,
            null,
            Rect(indicatorLeft, 0, indicatorRight, h),
            paint
        )
    }
}
