/*
 * Exercises the birthday screen against the local ContentServer, which setUp starts before each
 * activity is built. A month and day are chosen, and tapping Match either starts the result screen
 * with a BirthDayModel or shows a toast saying no celebrity matched. match() is the shared path:
 * it waits for the progress bar to stop being visible, which happens on success and on failure
 * alike.
 */
package com.velvodex.facecompare2019

import android.os.Looper
import android.view.View
import android.widget.Spinner
import com.velvodex.facecompare2019.model.BirthDayModel
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import stubserver.ContentServer

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CelebBirthdayActivityTest {
    private lateinit var activity: CelebBirthdayActivity

    @Before
    fun setUp() {
        ContentServer.ensureStarted()
        activity = Robolectric.buildActivity(CelebBirthdayActivity::class.java).setup().get()
    }

    private fun spinner(id: Int) = activity.findViewById<Spinner>(id)

    /** Picks the date (month from 1) and taps Match; returns the celebrity shown next, if any. */
    private fun match(month: Int, day: Int): BirthDayModel? {
        // Spinner positions start at 0, so month 1 selects position 0; idling after each selection
        // lets the selection listeners run before the next one.
        spinner(R.id.spinnerMonth).setSelection(month - 1)
        shadowOf(Looper.getMainLooper()).idle()
        spinner(R.id.spinnerDay).setSelection(day - 1)
        shadowOf(Looper.getMainLooper()).idle()
        // Clearing earlier toasts makes the toast checks afterwards refer to this tap only.
        ShadowToast.reset()
        activity.findViewById<View>(R.id.btnMatch).performClick()
        waitUntil("an answer") {
            activity.findViewById<View>(R.id.progressBar2).visibility != View.VISIBLE
        }
        // Null when no activity was started, as on a day with no celebrity or after a failed
        // request.
        return shadowOf(activity).nextStartedActivity?.getSerializableExtra("result") as BirthDayModel?
    }

    @Test
    fun matchOpensTheFirstCelebrityBornThatDay() {
        assertEquals(12, spinner(R.id.spinnerMonth).adapter.count)
        // The banner was asked for; the ad network stand-in has none to give.
        waitUntil("the banner request") { ShadowLog.getLogsForTag("ADM").isNotEmpty() }
        snap(activity, "birthday_match")
        assertEquals("Ava Stone", match(1, 5)?.mainPerson)
    }

    @Test
    fun theKeyIsMonthAndDayAsMmdd() {
        assertEquals("Max Wilder", match(12, 31)?.mainPerson)
        // With the key written as MMDD these dates become 1231 and 0229; the second needs the
        // month zero-padded and is a leap day.
        assertEquals("Zoe Hart", match(2, 29)?.mainPerson)
    }

    @Test
    fun aDayWithNoCelebrityShowsTheToast() {
        assertEquals(null, match(6, 1))
        assertEquals(activity.getString(R.string.no_celeb), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aServerErrorShowsTheToast() {
        // The server is stopped for this test only; finally restarts it so later tests, which
        // share it, still get answers.
        ContentServer.stop()
        try {
            assertEquals(null, match(1, 5))
        } finally {
            ContentServer.ensureStarted()
        }
        // A failed request ends in the same toast as a day with no celebrity.
        assertEquals(activity.getString(R.string.no_celeb), ShadowToast.getTextOfLatestToast())
    }
}
