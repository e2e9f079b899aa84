/*
 * Handles choosing a face photo from the gallery or the camera and then running face detection on
 * it. startChoosePhotoIntent prepares a cache file and content Uri for the camera and launches a
 * chooser. onActivityResult then has Glide load either the picked Uri or that camera Uri into an
 * ImageView. CacheWriteListener saves the decoded bitmap as a JPEG, publishes a pending
 * SelectedImage and starts ML Kit face detection. The detection listeners then post the final
 * SelectedImage, whose faceMessageResID the is...Selected checks read.
 */
package com.melmevan.celeb_look_alike.viewmodel

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.widget.ImageView
import androidx.annotation.Keep
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetectorOptions
import com.melmevan.celeb_look_alike.R
import com.melmevan.celeb_look_alike.model.Dimension
import com.melmevan.celeb_look_alike.model.SelectedImage
import com.velvodex.facecompare2019.utils.AppLogger
import java.io.File
import java.io.FileOutputStream
import java.util.UUID

@Keep
open class PhotoChooseViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Set each time the chooser is launched and cleared once a loaded image has been cached;
     * onActivityResult loads it when the result carries no data Uri.
     */
    var cameraIntentUri: Uri? = null
    var cameraIntentFile: File? = null
    /**
     * Open so that subclasses can override it; canHandleRequest and the default of
     * startChoosePhotoIntent both use this value.
     */
    open val REQUEST_IMAGE_CAPTURE = 1

    /**
     * Resolved on first use; each loaded image is written here as a JPEG.
     */
    val cacheDir: String by lazy {
        this@PhotoChooseViewModel.getApplication<Application>().cacheDir.absolutePath
    }

    val writeLoadedImageToCacheListener: RequestListener<Bitmap> = CacheWriteListener()

    val requiredPerms = arrayOf(
        Manifest.permission.CAMERA,
    )

    fun canHandleRequest(requestCode: Int) = requestCode == REQUEST_IMAGE_CAPTURE

    var selectedImage = MutableLiveData<SelectedImage>()

    fun isPhotoSelected() = selectedImage.value != null

    /**
     * While detection runs the image carries emptyMessage, and when no face is found it carries
     * noFaceMessage; any other id, including faceDetectErrorMessage, makes isFacePhotoSelected
     * true.
     */
    fun isPhotoSelectedButFaceNotDetectedYet() =
        selectedImage.value != null && selectedImage.value?.faceMessageResID == SelectedImage.emptyMessage

    fun isFacePhotoSelected() =
        selectedImage.value != null && selectedImage.value?.faceMessageResID != SelectedImage.noFaceMessage && selectedImage.value?.faceMessageResID != SelectedImage.emptyMessage

    fun isNoFacePhotoSelected() =
        selectedImage.value != null && selectedImage.value?.faceMessageResID == SelectedImage.noFaceMessage

    fun onActivityResult(
        act: Activity,
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
        glide: RequestBuilder<Bitmap>,
        img: ImageView,
        showImageInFullSize: Boolean
    ): Boolean {
        // Returns false for other request codes or non-OK results so the caller can handle them
        // elsewhere.
        if (!canHandleRequest(requestCode) || resultCode != Activity.RESULT_OK) {
            return false
        }

        // fitCenter keeps the whole image when showImageInFullSize is set, and centerCrop fills
        // the view otherwise. Memory and disk caching are off, so each pick is decoded afresh and
        // reaches the cache listener.
        data?.data?.let {
            glide.apply(
                (if (showImageInFullSize) RequestOptions.fitCenterTransform() else RequestOptions.centerCropTransform())
            ).load(it)
                .skipMemoryCache(true).diskCacheStrategy(
                    DiskCacheStrategy.NONE
                )
                .listener(writeLoadedImageToCacheListener)
                .into(img)
            return true
        }

        // no picked image returned, so the photo was taken with the camera
        glide.apply(
            (if (showImageInFullSize) RequestOptions.fitCenterTransform() else RequestOptions.centerCropTransform())
        ).load(cameraIntentUri)
            .skipMemoryCache(true).diskCacheStrategy(
                DiskCacheStrategy.NONE
            )
            .listener(writeLoadedImageToCacheListener)
            .into(img)
        return true
    }

    /**
     * The camera writes to a new UUID-named .png under cacheDir/captured, exposed through the
     * FileProvider authority packageName + .admclaprovider. The Uri and file are stored before
     * launch so that onActivityResult and the listener can find them later. The chooser offers the
     * gallery pick with the camera as an extra option, and the result goes to the fragment.
     */
    fun startChoosePhotoIntent(fragment: Fragment, activity: Activity, requestCode: Int = REQUEST_IMAGE_CAPTURE) {
        val pickIntent = Intent()
        pickIntent.type = "image/*"
        pickIntent.action = Intent.ACTION_PICK
        val takePhotoIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        val file = File(activity.cacheDir, "captured")
        // mkdir returns false when the folder already exists, and that result is ignored.
        file.mkdir()
        val newFile = File(file.toString() + "/" + UUID.randomUUID() + ".png")
        val outputFileUri =
            FileProvider.getUriForFile(activity, activity.packageName + ".admclaprovider", newFile)
        takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri)
        cameraIntentUri = outputFileUri
        cameraIntentFile = newFile
        val chooserIntent = Intent.createChooser(pickIntent, activity.getString(R.string.admcla_choose_photo))
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(takePhotoIntent))
        fragment.startActivityForResult(chooserIntent, requestCode)
    }

    /**
     * Subclasses extend this; observers of the replaced selectedImage receive no further updates.
     */
    open fun clearToInitialState() {
        selectedImage = MutableLiveData()
        cameraIntentUri = null
        cameraIntentFile = null
    }

    /**
     * Both callbacks return false, so Glide still sets the bitmap or the error on the ImageView.
     */
    inner class CacheWriteListener : RequestListener<Bitmap> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Bitmap>?,
            isFirstResource: Boolean
        ): Boolean {
            e?.printStackTrace()
            return false
        }

        override fun onResourceReady(
            resource: Bitmap?,
            model: Any?,
            target: Target<Bitmap>?,
            dataSource: DataSource?,
            isFirstResource: Boolean
        ): Boolean {
            // Each load gets its own JPEG at quality 100, so the published Uri stays valid after
            // the capture file is deleted.
            val path = "$cacheDir/${UUID.randomUUID()}.jpg"
            val imagefile = File(path)
            FileOutputStream(imagefile).use { resource?.compress(Bitmap.CompressFormat.JPEG, 100, it) }
            // cameraIntentUri is set on every chooser launch, so after either kind of pick the
            // prepared capture file is deleted and both fields are reset.
            if (cameraIntentUri != null) {
                cameraIntentUri = null
                try {
                    cameraIntentFile?.delete()
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
                cameraIntentFile = null
            }
            // Rotation 0 is passed, so the bitmap is analysed as decoded.
            val inputImage = InputImage.fromBitmap(resource!!, 0)
            val options: FaceDetectorOptions = FaceDetectorOptions.Builder()
                .build()
            // Published at once with no face box and emptyMessage, so the photo can be shown while
            // detection runs.
            selectedImage.value =
                SelectedImage(
                    Uri.fromFile(imagefile), null, faceMessageResID = SelectedImage.emptyMessage,
                    bitmapDimens = Dimension(inputImage.width, inputImage.height)
                )
            // The detector is closed when the task completes, whether it succeeded or failed.
            val detector = FaceDetection.getClient(options)
            detector.process(inputImage)
                .addOnSuccessListener(FaceDetectSuccessListener(file = imagefile, image = inputImage))
                .addOnFailureListener(FaceDetectFailureListener(file = imagefile))
                .addOnCompleteListener { detector.close() }
            return false
        }

        inner class FaceDetectSuccessListener(private val file: File, private val image: InputImage) :
            OnSuccessListener<List<Face>> {
            override fun onSuccess(result: List<Face>) {
                val (rect, msg) = run {
                    // When faces are found, the first face's box is kept with a random message
                    // from getMessageList; with two faces, result[0] is used. When none are found,
                    // the box is null and noFaceMessage is used.
                    result.takeIf { it.isNotEmpty() }?.run {
                        AppLogger.log(this@CacheWriteListener, toString())
                        val rect = this[0].boundingBox
                        val msg = SelectedImage.getMessageList().random()
                        Pair(rect, msg)
                    } ?: Pair(null, SelectedImage.noFaceMessage)
                }
                // postValue replaces the pending SelectedImage with the finished result.
                selectedImage.postValue(
                    SelectedImage(
                        Uri.fromFile(file),
                        rect,
                        bitmapDimens = Dimension(image.width, image.height),
                        faceMessageResID = msg
                    )
                )
            }
        }

        inner class FaceDetectFailureListener(private val file: File) : OnFailureListener {
            override fun onFailure(e: Exception) {
                e.printStackTrace()
                // On failure the photo stays selected, with no box, a default Dimension() and
                // faceDetectErrorMessage.
                selectedImage.postValue(
                    SelectedImage(
                        Uri.fromFile(file),
                        null, Dimension(), SelectedImage.faceDetectErrorMessage
                    )
                )
            }

        }

    }
}
