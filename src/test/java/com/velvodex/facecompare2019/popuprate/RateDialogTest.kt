/*
 * Robolectric tests of the rating dialog and of the popup that decides when to show it, run on a
 * bare AppCompatActivity. Each test shows a dialog, taps stars and Submit through rate, and reads
 * the effects from shadows: the activity started, the latest toast, the number of dialogs shown
 * and the strings the listener appends to results. The listener writes rated, feedback and stars
 * as one space-separated string, so "true false 5" holds the three values in that order.
 */
package com.velvodex.facecompare2019.popuprate

import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.velvodex.facecompare2019.R
import com.velvodex.facecompare2019.popuprate.dialog.RateDialog
import com.velvodex.facecompare2019.popuprate.dialog.RatePopup
import com.velvodex.facecompare2019.popuprate.listener.ActionListener
import com.velvodex.facecompare2019.snap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class RateDialogTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own activity and an empty
     * results list.
     */
    private val activity = Robolectric.setupActivity(AppCompatActivity::class.java)
    private val results = mutableListOf<String>()
    private val listener = ActionListener { rated, feedback, stars -> results.add("$rated $feedback $stars") }

    /** Taps the given number of stars and Submit in the dialog on screen. */
    private fun rate(stars: Int): Dialog {
        val dialog = ShadowDialog.getLatestDialog()
        (dialog.findViewById<ViewGroup>(R.id.ratingBar)).getChildAt(stars - 1).performClick()
        dialog.findViewById<View>(R.id.tv_submit).performClick()
        // Idling the main looper runs whatever the click posted before the caller checks its
        // effects.
        shadowOf(Looper.getMainLooper()).idle()
        return dialog
    }

    @Test
    fun aHighRatingOpensTheStoreAndTheDialogIsNotOfferedAgain() {
        RateDialog(activity, listener).show(false)
        snap(ShadowDialog.getLatestDialog().window!!.decorView, "rate_dialog")
        rate(5)
        val store = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("https://play.google.com/store/apps/details?id=${activity.packageName}", store.dataString)
        assertEquals(listOf("true false 5"), results)

        val shown = ShadowDialog.getShownDialogs().size
        // After a high rating, show(false) opens no dialog, while show(true) opens one anyway.
        RateDialog(activity, listener).show(false)
        assertEquals(shown, ShadowDialog.getShownDialogs().size)
        RateDialog(activity, listener).show(true)
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size)
    }

    @Test
    fun aRatingBelowTheStoreLimitIsFeedback() {
        RateDialog(activity, listener).show(false)
        rate(3)
        // Three stars start no activity, show the thanks toast and report true for feedback.
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals(activity.getString(R.string.adm_popup_rate_thanks), ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("true true 3"), results)
    }

    @Test
    fun thePopupComesOnTheInitialCallThenEveryInterval() {
        // Over six calls to show with 2 and 3, the popup must appear on calls 2 and 5 only: first
        // on the second call, then three calls later.
        val shownOn = (1..6).filter { call ->
            val before = ShadowDialog.getShownDialogs().size
            RatePopup(activity, listener).show("result", 2, 3)
            ShadowDialog.getShownDialogs().size > before
        }
        assertEquals(listOf(2, 5), shownOn)
    }
}
