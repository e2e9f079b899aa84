/*
 * Holds a face box as fractions of an image's width and height and scales it to pixel coordinates
 * of a given bitmap. A box is built from a Rekognition bounding box.
 */
package com.melmevan.celeb_look_alike.model

import android.graphics.Bitmap
import android.graphics.RectF

import androidx.annotation.Keep

import com.amazonaws.services.rekognition.model.BoundingBox

@Keep
data class Box(
    val width:Float,
    val height:Float,
    val left:Float,
    val top:Float
) {

    /**
     * Multiplies each fraction by the bitmap size and by additionalFactor, which scales the
     * position as well as the size. For example, left 0.1 and width 0.5 on a 200px-wide bitmap
     * give left 20 and right 120.
     */
    fun calculateRectF(img: Bitmap,additionalFactor:Float=1.0f):RectF{
        val imgWidth = img.width
        val imgHeight = img.height
        val leftNormalized = imgWidth*left*additionalFactor
        val widthNormalized = imgWidth*width*additionalFactor
        val topNormalized = imgHeight*top*additionalFactor
        val heightNormalized = imgHeight*height*additionalFactor
        return RectF(leftNormalized,topNormalized,leftNormalized + widthNormalized,topNormalized +heightNormalized)
    }

    fun calculateWidth(img:Bitmap):Float{
        return img.width*width
    }
    fun calculateHeight(img:Bitmap):Float{
        return img.height*height
    }


    companion object {
        // Falls back to a centered box when the bounding box has missing values
        fun fromBoundingBox(bbox: BoundingBox): Box {
            return try {
                // A null coordinate fails when it is unboxed to Float and falls to the catch.
                Box(bbox.width,bbox.height,bbox.left,bbox.top)
            }catch (ex:Exception){
                Box(0.7f,0.7f,.15f,.15f)
            }

        }
    }
}
