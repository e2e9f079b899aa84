/*
 * Tests the BMI matching screen. Height and weight typed into the metric or imperial fields update
 * the BMI text and its colour as they change, and Match sends the result screen the celebrity of
 * the chosen gender whose BMI is nearest. The celebrity list is loaded from the local
 * ContentServer when the activity is created, and Match is enabled only after that load, so open
 * waits for the button unless a test checks the unloaded state. match() taps and then advances the
 * main looper past the screen's delay before it reads the started intent.
 */
package com.velvodex.facecompare2019

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.velvodex.facecompare2019.model.CelebBMIModel
import com.velvodex.facecompare2019.rest.Status
import com.velvodex.facecompare2019.viewmodel.CelebBmiViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import stubserver.ContentServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class FindWithBMIActivityTest {
    private lateinit var activity: FindWithBMIActivity

    @Before
    fun setUp() {
        ContentServer.ensureStarted()
    }

    private fun open(waitForList: Boolean = true) {
        activity = Robolectric.buildActivity(FindWithBMIActivity::class.java).setup().get()
        // With waitForList false the test goes on at once; the button turning enabled is the sign
        // that the list has arrived.
        if (waitForList) waitUntil("the BMI list") { activity.findViewById<View>(R.id.btnMatch).isEnabled }
    }

    private fun type(id: Int, text: String) = activity.findViewById<EditText>(id).setText(text)
    private fun check(group: Int, id: Int) = activity.findViewById<RadioGroup>(group).check(id)
    private fun bmiText() = activity.findViewById<TextView>(R.id.txtBMI)

    /** Taps Match and lets the 2.5 s wait pass; returns the celebrity that the result screen got. */
    private fun match(): CelebBMIModel? {
        activity.findViewById<View>(R.id.btnMatch).performClick()
        // idleFor moves virtual time, so the delay costs no real time, and the started intent is
        // read only after it has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500))
        return shadowOf(activity).nextStartedActivity?.getSerializableExtra("result") as CelebBMIModel?
    }

    @Test
    fun matchOpensTheResultWithTheSameGenderCelebrityOfClosestBmi() {
        open()
        type(R.id.txtHeightCm, "165")
        type(R.id.txtWeightKg, "60")
        check(R.id.genderRadioGroup, R.id.radioFemale)
        // 60 kg divided by 1.65 m squared (2.7225) is 22.038, shown with two decimals as 22.04,
        // which falls in the normal colour band.
        assertEquals("22.04", bmiText().text.toString())
        assertEquals(ContextCompat.getColor(activity, R.color.bmi_normal), bmiText().currentTextColor)
        snap(activity, "bmi_match")

        // Lena Frost has no BMI and must not win; Mia Rivers (21.4) is the closest woman.
        assertEquals("Mia Rivers", match()?.name)
        // Only the gender changes, so the same height and weight now match the nearest man.
        check(R.id.genderRadioGroup, R.id.radioMale)
        assertEquals("Leo Grant", match()?.name)
        // The progress bar shown while matching is hidden again once the result has been sent.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.progressBar).visibility)
    }

    @Test
    fun imperialUnitsCombineFeetAndInches() {
        // Imperial input is converted without the list, so no wait is needed.
        open(waitForList = false)
        check(R.id.metricRadioGroup, R.id.radioImperial)
        type(R.id.txtHeightFt, "5")
        type(R.id.txtHeightIn, "10")
        type(R.id.txtWeightLb, "154")
        // Choosing imperial shows the feet, inches and pounds layout.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.layoutImp).visibility)
        // 5 ft 10 in is 70 in, and 703 × 154 / 70² = 22.09.
        assertEquals("22.09", bmiText().text.toString())
        type(R.id.txtWeightLb, "240")
        // 703 × 240 / 4900 = 34.43, which falls in the obese band, so the colour changes along
        // with the text.
        assertEquals("34.43", bmiText().text.toString())
        assertEquals(ContextCompat.getColor(activity, R.color.bmi_obese), bmiText().currentTextColor)
    }

    @Test
    fun matchWithoutGenderAsksForIt() {
        open()
        type(R.id.txtHeightCm, "165")
        type(R.id.txtWeightKg, "60")
        // Without a checked gender no result screen starts, and the toast asks for one.
        assertNull(match())
        assertEquals(activity.getString(R.string.color_name_null_toast), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun withoutTheServerMatchStaysOffAndFindsNoOne() {
        ContentServer.stop()
        try {
            open(waitForList = false)
            // ViewModelProvider on the same activity returns the view model that the activity
            // already uses, so this reads the state of the activity's own request.
            waitUntil("the failed request") { ViewModelProvider(activity).get(CelebBmiViewModel::class.java).celebBmiList.value?.status == Status.ERROR }
        } finally {
            ContentServer.ensureStarted()
        }
        // Match stays disabled because the list never loaded.
        assertFalse(activity.findViewById<View>(R.id.btnMatch).isEnabled)
        type(R.id.txtHeightCm, "165")
        type(R.id.txtWeightKg, "60")
        check(R.id.genderRadioGroup, R.id.radioMale)
        // performClick runs the click listener even on a disabled button, so this checks how the
        // activity handles a tap with no list.
        assertNull(match())
        assertEquals(activity.getString(R.string.no_celeb_heavytoast), ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.progressBar).visibility)
    }
}
