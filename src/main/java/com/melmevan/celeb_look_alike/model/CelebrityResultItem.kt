/*
 * Pairs a Rekognition face match with its fetched celebrity info, its result position and its
 * gif-creation state, and makes the whole item Parcelable. The gif fields are Volatile, so a write
 * from one thread is visible to others. writeToParcel and createFromParcel must read and write
 * fields in the same order.
 */
package com.melmevan.celeb_look_alike.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.amazonaws.services.rekognition.model.FaceMatch

@Keep
data class CelebrityResultItem(
    val faceMatch:FaceMatch,
    var celebInfo:CelebInfo?,
    var resultPos:Int,
    var celebFetched:Boolean = false,
    @Volatile var gifPath:String = "",
    @Volatile var gifCreateStarted:Boolean = false
):Parcelable{
    fun toMatchResult(uuid:String,
                      uri: Uri?):MatchResult{
        // A null uri or celebInfo becomes the literal string "null" through toString.
        return MatchResult(uuid =uuid,
            sourceImageUri = uri.toString(),
            targetImageUri = celebInfo?.faceImageUrl.toString(),
            similarty = faceMatch.similarity,
            infoText = celebInfo?.name)
    }
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(faceMatch)
        parcel.writeSerializable(celebInfo)
        parcel.writeInt(resultPos)
        // Booleans are stored as 1 or 0 and read back as "not 0".
        parcel.writeInt(if(celebFetched) 1 else 0)
        parcel.writeString(gifPath)
        parcel.writeInt(if(gifCreateStarted) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class CelebrityResultItemCreator:Parcelable.Creator<CelebrityResultItem>{
        override fun createFromParcel(parcel: Parcel): CelebrityResultItem {
            // Reads must follow the write order above exactly, or values land in the wrong fields.
            return CelebrityResultItem(
                parcel.readSerializable() as FaceMatch,
                parcel.readSerializable() as CelebInfo?,
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<CelebrityResultItem?> {
            return arrayOfNulls(size)
        }

    }

    companion object{
        /**
         * JvmField exposes CREATOR as the static field Android looks up when unparcelling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<CelebrityResultItem> = CelebrityResultItemCreator()
    }
}
