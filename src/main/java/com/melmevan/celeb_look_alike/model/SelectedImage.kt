/*
 * Carries a picked image and its detected face box between Android components via Parcel; the
 * companion supplies the string resources for face-detection messages.
 */
package com.melmevan.celeb_look_alike.model

import android.graphics.Rect
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.melmevan.celeb_look_alike.R

/**
 * A selected image with its detected face rectangle, bitmap dimensions and the
 * face-detection message resource.
 */
@Keep
data class SelectedImage(var uri: Uri, val face: Rect?, val bitmapDimens: Dimension,
        var faceMessageResID: Int) : Parcelable {

	override fun describeContents(): Int = 0

	/**
	 * Fields are written in a fixed order that createFromParcel reads back exactly, so adding or
	 * reordering a field means changing both.
	 */
	override fun writeToParcel(out: Parcel, flags: Int) {
		out.writeParcelable(uri, flags)
		// The face rect is nullable, so a 1/0 marker precedes it and tells the reader whether a
		// Rect follows.
		if (face != null) {
			out.writeInt(1)
			face.writeToParcel(out, 0)
		} else {
			out.writeInt(0)
		}
		// Dimension travels by Java serialization and is cast back on read.
		out.writeSerializable(bitmapDimens)
		out.writeInt(faceMessageResID)
	}

	class ParcelCreator : Parcelable.Creator<SelectedImage> {
		override fun createFromParcel(parcel: Parcel): SelectedImage {
			return SelectedImage(
					parcel.readParcelable<Uri>(SelectedImage::class.java.classLoader),
					if (parcel.readInt() != 0) Rect.CREATOR.createFromParcel(parcel) else null,
					parcel.readSerializable() as Dimension,
					parcel.readInt())
		}

		override fun newArray(size: Int): Array<SelectedImage?> = arrayOfNulls(size)
	}

	companion object {
		private val NO_FACE_MESSAGE = R.string.admcla_face_detect_no_face
		private val FACE_DETECT_ERROR_MESSAGE = R.string.admcla_face_detect_error
		private val EMPTY_MESSAGE = R.string.admcla_face_detect_empty
		private val messageList: ArrayList<Int> = arrayListOf(
				R.string.admcla_face_detect_1,
				R.string.admcla_face_detect_2,
				R.string.admcla_face_detect_3,
				R.string.admcla_face_detect_4
		)
		@JvmField
		val CREATOR: Parcelable.Creator<SelectedImage> = ParcelCreator()

		val noFaceMessage: Int get() = NO_FACE_MESSAGE
		val faceDetectErrorMessage: Int get() =
				FACE_DETECT_ERROR_MESSAGE
		val emptyMessage: Int get() = EMPTY_MESSAGE
		/**
		 * Returns the shared list itself, not a copy.
		 */
		fun getMessageList(): ArrayList<Int> =
				messageList
	}
}
