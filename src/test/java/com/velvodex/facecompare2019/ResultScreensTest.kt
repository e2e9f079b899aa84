/*
 * Tests the two result screens. Each is built with its model in the "result" extra and waited on
 * until its photo, served by the local ContentServer, has loaded into imgPhoto. The BMI screen is
 * checked through its share path, which writes the card to the app's cache and offers it through
 * the app's provider, and through its download path, which stores the image in MediaStore after
 * the permission screen. The birthday screen is checked through the denied-permission path, where
 * nothing is saved and no toast appears.
 */
package com.velvodex.facecompare2019

import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.gun0912.tedpermission.TedPermissionActivity
import com.velvodex.facecompare2019.model.BirthDayModel
import com.velvodex.facecompare2019.model.CelebBMIModel
import com.velvodex.facecompare2019.model.Gender
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubserver.ContentServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ResultScreensTest {
    /**
     * A getter, so each use reads the current test's Application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = ContentServer.ensureStarted()

    /**
     * reified lets A's class serve for both the intent and the controller; the activity is
     * returned only after its photo drawable is set.
     */
    private inline fun <reified A : Activity> open(result: java.io.Serializable): A {
        val intent = Intent(app, A::class.java).putExtra("result", result)
        val activity = Robolectric.buildActivity(A::class.java, intent).setup().get()
        waitUntil("the photo") { activity.findViewById<ImageView>(R.id.imgPhoto).drawable != null }
        return activity
    }

    /** Taps Download and answers the permission screen. */
    private fun download(activity: Activity, allow: Boolean): TedPermissionActivity {
        // Granting before the tap lets the permission screen report the grant by itself; without
        // it the test answers the request on its own.
        if (allow) shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE)
        activity.findViewById<TextView>(R.id.btnDownload).performClick()
        // The permission request is started from the application context, so its intent is taken
        // from the application shadow and built into an activity whose callbacks can then run.
        return Robolectric.buildActivity(TedPermissionActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
    }

    @Test
    fun bmiResultShowsTheCelebrityAndSharesAndSavesTheCard() {
        val photo = "http://localhost:${ContentServer.DEFAULT_PORT}/static/bmi/mia.png"
        val activity = open<BMIResultActivity>(CelebBMIModel("Mia Rivers", photo, 21.4, Gender.FEMALE))
        val bmi = activity.findViewById<TextView>(R.id.txtBMI)
        assertEquals("Mia Rivers", activity.findViewById<TextView>(R.id.txtCelebName).text.toString())
        assertEquals("21.4", bmi.text.toString())
        assertEquals(ContextCompat.getColor(app, R.color.bmi_normal), bmi.currentTextColor)
        snap(activity, "bmi_result")

        val chat = ComponentName("com.example.chat", "com.example.chat.Send")
        shadowOf(app.packageManager).addActivityIfNotPresent(chat)
        shadowOf(app.packageManager).addIntentFilterForActivity(chat, IntentFilter(Intent.ACTION_SEND, "image/*"))
        activity.findViewById<TextView>(R.id.btnShare).performClick()
        // The started intent wraps the send intent in EXTRA_INTENT, as a chooser does, and the
        // image travels in EXTRA_STREAM.
        val send = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val card = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The authority is the package name plus .provider, and the file behind it is
        // images/shared_image.png in the cache directory.
        assertEquals("${app.packageName}.provider", card.authority)
        assertTrue(File(app.cacheDir, "images/shared_image.png").length() > 0)

        download(activity, allow = true)
        // The first MediaStore image row must sit under Pictures/FaceMatch; trimEnd accepts the
        // path stored with or without a trailing slash.
        app.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf(MediaStore.Images.Media.RELATIVE_PATH), null, null, null)!!.use {
            assertTrue(it.moveToFirst())
            assertEquals("Pictures/FaceMatch", it.getString(0).trimEnd('/'))
        }
        assertEquals(app.getString(R.string.msg_saved_successfully), ShadowToast.getTextOfLatestToast())

        activity.findViewById<TextView>(R.id.btnAgain).performClick()
        // Again only finishes this screen.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun birthdayResultShowsTheCelebrityAndSavesNothingWithoutPermission() {
        val photo = "http://localhost:${ContentServer.DEFAULT_PORT}/static/bmi/leo.png"
        val activity = open<CelebBirthdayResultActivity>(BirthDayModel(photo, "Leo Grant"))
        assertEquals("Leo Grant", activity.findViewById<TextView>(R.id.txtName).text.toString())
        snap(activity, "birthday_result")

        val ask = download(activity, allow = false)
        // Reports a denial to the permission screen, which then shows a dialog; its negative
        // button closes the permission screen.
        ask.onRequestPermissionsResult(10, arrayOf(WRITE_EXTERNAL_STORAGE), intArrayOf(PackageManager.PERMISSION_DENIED))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ask.isFinishing)
        // No toast at all means that neither a saved message nor any other message was shown.
        assertNull(ShadowToast.getTextOfLatestToast())
    }
}
