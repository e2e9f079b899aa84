/*
 * Carries one celebrity's metadata and a face box stored as a four-element list. The box can be
 * read back as either a Box or a Rekognition BoundingBox. Serializable lets CelebrityResultItem
 * write it into a Parcel.
 */
package com.melmevan.celeb_look_alike.model

import android.net.Uri

import androidx.annotation.Keep

import com.amazonaws.services.rekognition.model.BoundingBox
import com.velvodex.facecompare2019.utils.AppLogger

import java.io.Serializable
import java.util.ArrayList

@Keep
data class CelebInfo(
    val name:String,
    val categoryType:String,
    val country:String,
    val imageUrl:String,
    val faceImageUrl:String,
    val boxInFaceImage:ArrayList<Float>
):Serializable{
    // List holds left, top, width, height
    private fun getBox(inputList: ArrayList<Float>?):Box{
        return if (inputList != null && inputList.size == 4) {
            val left = inputList[0]
            val top = inputList[1]
            val width = inputList[2]
            val height = inputList[3]
            // Box takes width and height first, so the list order is rearranged here.
            Box(width,height,left,top)
        } else {
            // Any list that is not exactly four elements gives a zero-size box at the origin.
            Box(0f,0f,0f,0f)
        }
    }

    /**
     * Rebuilt from the list on every access; nothing is cached.
     */
    val box:Box
        get() {
            return getBox(boxInFaceImage)
        }

    val boundingBox:BoundingBox
        get() {
            return if(this.boxInFaceImage != null && boxInFaceImage.size == 4){
                val boundingBox =  BoundingBox();
                boundingBox.withLeft(this.boxInFaceImage[0]);
                boundingBox.withTop(this.boxInFaceImage[1]);
                boundingBox.withWidth(this.boxInFaceImage[2]);
                boundingBox.withHeight(this.boxInFaceImage[3]);
                boundingBox
            }else{
                // All fields are left null here, so Box.fromBoundingBox would turn this into its
                // centered fallback box.
                BoundingBox()
            }

        }

    fun alternateUrl(imageUrl:String?):Uri?{
        AppLogger.log(this, "getting alternate url for $imageUrl")
        // A null id returns null before any Uri is parsed.
        val url = imageUrl?: return null
        return Uri.parse("https://images.example/celebrity/image?id=${url}")
    }
}
