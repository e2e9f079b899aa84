/*
 * Runs the app from its main activity through the navigation host and checks the home screen's
 * features. Tapping a tile either starts an activity or navigates, and every third tap requests a
 * menu interstitial, counted through its error log lines. Other tests cover the consent dialog on
 * first start, the change-background result toasts, the body warper's pick, tip, drag and save
 * path, and the settings screen's switch that stops the daily notification. The helpers idle the
 * main looper after each tap and read the current destination's fragment from the nav host.
 */
package com.velvodex.facecompare2019.fragment

import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity
import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.CheckBox
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceManager
import com.gun0912.tedpermission.TedPermissionActivity
import com.velvodex.facecompare2019.CelebBirthdayActivity
import com.velvodex.facecompare2019.FindWithBMIActivity
import com.velvodex.facecompare2019.MainActivity
import com.velvodex.facecompare2019.R
import com.velvodex.facecompare2019.SettingsActivity
import com.velvodex.facecompare2019.bodyresize.BodyWarperFragment
import com.velvodex.facecompare2019.collagemaker2.activities.CollageMaker2Activity
import com.velvodex.facecompare2019.image_cropper.ImageCropperActivity
import com.velvodex.facecompare2019.periodicnotification.builder.PeriodicNotificationBuilder
import com.velvodex.facecompare2019.photoeditor.features.bodywarper.BodyWarper
import com.velvodex.facecompare2019.photoeditor.preferences.AppPreferences
import com.velvodex.facecompare2019.snap
import com.velvodex.facecompare2019.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class HomeTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Zero runs only work due now; a positive value also advances the clock to run delayed work.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun home(): Pair<MainActivity, NavController> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Lets startup work posted within 600 ms, such as the consent dialog, run before the test
        // goes on.
        idle(600)
        return main to main.findNavController(R.id.nav_host_fragment)
    }

    private fun Activity.tap(id: Int) {
        findViewById<View>(id).performClick()
        idle()
    }

    /**
     * The nav host's primary navigation fragment is the destination on screen; the !! fails the
     * test if there is none.
     */
    private fun current(main: MainActivity): Fragment =
        main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!!

    @Test
    fun eachTileOpensItsFeatureAndEveryThirdTapShowsTheMenuInterstitial() {
        // Starts the log empty so only this test's interstitial errors are counted.
        ShadowLog.clear()
        val (main, nav) = home()
        snap(main, "home")
        val started = listOf(R.id.bmi_layout, R.id.birthday_layout, R.id.collage_layout, R.id.changebg_layout, R.id.photo_editor_layout)
            .map { main.tap(it); shadowOf(main).nextStartedActivityForResult }
        assertEquals(listOf(FindWithBMIActivity::class, CelebBirthdayActivity::class, CollageMaker2Activity::class,
            ImageCropperActivity::class).map { it.java.name }, started.take(4).map { it.intent.component!!.className })
        // The photo editor tile goes through the permission activity, started on the application.
        assertEquals(TedPermissionActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)

        // A quick second tap lands when home is no longer the current destination.
        main.findViewById<View>(R.id.body_resize_layout).run { performClick(); performClick() }
        idle()
        assertEquals(R.id.bodyWarperFragment, nav.currentDestination!!.id)
        nav.popBackStack()
        idle()
        main.tap(R.id.celeb_lookalike_layout)
        assertEquals(R.id.admcla_selectPhotoFragment, nav.currentDestination!!.id)
        // Every third tap counts an interstitial attempt, so the taps above give two error lines
        // under "ADM".
        val interstitials = ShadowLog.getLogsForTag("ADM").count { it.msg.startsWith("AdMostInterstitial error") }
        assertEquals(2, interstitials)
    }

    @Test
    fun consentIsAskedOnTheFirstStartOnlyAndChangeBackgroundResultsAreSaved() {
        val locale = Locale.getDefault()
        // A German locale requires consent, so the first start shows the dialog.
        Locale.setDefault(Locale.GERMANY)
        try {
            val (main, _) = home()
            val consent = ShadowDialog.getLatestDialog()
            assertTrue(consent.isShowing)
            consent.findViewById<View>(R.id.btn_yes).performClick()
            idle()
            home()
            // The latest dialog is still the one from the first start, now closed; the second
            // start showed none.
            assertFalse(ShadowDialog.getLatestDialog().isShowing)

            val cut = File(app.cacheDir, "cut.png")
            cut.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
            val home = current(main)
            // Request 1001 with a file path in the extra shows the saved toast; without the path
            // it shows the failure toast.
            home.onActivityResult(1001, Activity.RESULT_OK, Intent().putExtra("intent_extra_result_file_path", cut.path))
            assertEquals(app.getString(R.string.image_saved_success), ShadowToast.getTextOfLatestToast())
            home.onActivityResult(1001, Activity.RESULT_OK, Intent())
            assertEquals(app.getString(R.string.image_saved_failed), ShadowToast.getTextOfLatestToast())
        } finally {
            Locale.setDefault(locale)
        }
    }

    @Test
    fun bodyResizerWarpsThePickedPhotoAndSavesItToTheResult() {
        val (main, nav) = home()
        main.tap(R.id.body_resize_layout)
        val fragment = current(main) as BodyWarperFragment
        val warper = main.findViewById<BodyWarper>(R.id.bodywarper_view)
        main.tap(R.id.layout_photo)
        assertEquals(Intent.ACTION_PICK, shadowOf(main).nextStartedActivity.action)

        val photo = File(app.cacheDir, "body.png")
        photo.outputStream().use {
            // 60 x 100 pixels with the left 30 columns blue and the rest red, so a warp visibly
            // changes the bitmap.
            Bitmap.createBitmap(IntArray(60 * 100) { if (it % 60 < 30) Color.BLUE else Color.RED }, 60, 100, Bitmap.Config.ARGB_8888)
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        // 3002 is the pick request the fragment answers; the photo decodes in the background until
        // the warper has a bitmap.
        fragment.onActivityResult(3002, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        waitUntil("the photo") { warper.bitmap != null }
        // The tip dialog appears after a delay; ticking its checkbox before OK turns the tip off
        // in AppPreferences.
        idle(1100)
        val tip = ShadowDialog.getLatestDialog() as AlertDialog
        tip.findViewById<CheckBox>(R.id.dont_show)!!.isChecked = true
        tip.findViewById<View>(R.id.tv_ok)!!.performClick()
        assertFalse(AppPreferences.isBodyWarperTipEnabled(app))

        val before = warper.bitmap!!
        val now = SystemClock.uptimeMillis()
        // A drag from half to 70 % of the width at mid height warps the bitmap.
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to 0.5f, MotionEvent.ACTION_MOVE to 0.7f, MotionEvent.ACTION_UP to 0.7f)) {
            warper.dispatchTouchEvent(MotionEvent.obtain(now, now, action, warper.width * x, warper.height * 0.5f, 0))
        }
        assertFalse(before.sameAs(warper.bitmap))
        snap(main, "body_resizer")

        // The permission is granted first, but the permission activity must still run to report it
        // before the result screen opens.
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE)
        fragment.onOptionsItemSelected(RoboMenuItem(R.id.item_save))
        Robolectric.buildActivity(TedPermissionActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        idle()
        assertEquals(R.id.bodyWarperResultFragment, nav.currentDestination!!.id)
        // The result screen receives the saved image as a Uri argument named "item".
        assertNotNull(current(main).requireArguments().getParcelable<Uri>("item"))
    }

    @Test
    fun settingsOpenFromTheMenuAndTheEasyAccessSwitchStopsTheDailyNotification() {
        val (main, nav) = home()
        current(main).onOptionsItemSelected(RoboMenuItem(R.id.action_settings))
        idle()
        // Settings is a separate activity, so home stays the current destination.
        assertEquals(R.id.nav_home, nav.currentDestination!!.id)
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(SettingsActivity::class.java.name, opened.component!!.className)
        assertTrue(opened.flags and Intent.FLAG_ACTIVITY_SINGLE_TOP != 0)

        ShadowLog.clear()
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, opened).setup().get()
        // Waits until the settings screen has logged its banner request under "ADM".
        waitUntil("the banner request") { ShadowLog.getLogsForTag("ADM").isNotEmpty() }
        val fragment = settings.supportFragmentManager.findFragmentById(R.id.settings_frame) as PreferenceFragmentCompat
        assertEquals(app.getString(R.string.pref_easy_access_title), fragment.findPreference<androidx.preference.Preference>("pref_easy_access")!!.title)
        snap(settings, "settings")
        // With the switch off, delivering the scheduled "daily" alarm to the receiver posts no
        // notification with that id.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("pref_easy_access", false).commit()
        val daily = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms
            .map { shadowOf(it.operation).savedIntent }.first { it.action == "daily" }
        PeriodicNotificationBuilder.Receiver().onReceive(app, daily)
        assertNull(shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification("daily".hashCode()))
        // Up navigation finishes the settings activity.
        settings.onSupportNavigateUp()
        assertTrue(settings.isFinishing)
    }
}
