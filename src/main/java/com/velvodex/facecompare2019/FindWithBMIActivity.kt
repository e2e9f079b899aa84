/*
 * Computes a live BMI from metric or imperial inputs and matches it to a celebrity entry from the
 * view model. Every edit to the five measurement fields, and every unit switch, calls refreshBmi,
 * which reads currentBmi and updates the BMI display. The match button reads the same value and
 * needs a chosen gender. It looks up the closest entry after a delay, then opens the result
 * screen. The button is enabled once the view model's list reports success.
 */
package com.velvodex.facecompare2019

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.velvodex.facecompare2019.model.Gender
import com.velvodex.facecompare2019.rest.Status
import com.velvodex.facecompare2019.util.BannerAds
import com.velvodex.facecompare2019.util.BmiCalculator
import com.velvodex.facecompare2019.viewmodel.CelebBmiViewModel
import kotlinx.android.synthetic.main.activity_find_with_bmiactivity.*

class FindWithBMIActivity : AppCompatActivity(), TextWatcher {

    private val viewModel by viewModels<CelebBmiViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_find_with_bmiactivity)

        setSupportActionBar(findViewById(R.id.toolbar))

        val actionBar = supportActionBar
        actionBar?.elevation = 0f
        actionBar?.setDisplayHomeAsUpEnabled(true)
        actionBar?.setDisplayShowHomeEnabled(true)

        BannerAds.loadBanner(this)

        // Only a SUCCESS status enables the match button; any other status leaves the button in
        // whatever state the layout or an earlier update set.
        viewModel.celebBmiList.observe(this) {
            when (it.status) {
                Status.SUCCESS -> {
                    btnMatch.isEnabled = true
                }
                else -> {}
            }
        }
        // Switching units swaps which input block is shown and recomputes the BMI, since
        // currentBmi reads only the fields for the checked unit, so values typed in the hidden
        // block stop counting.
        metricRadioGroup.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.radioImperial -> {
                    layoutMetric.visibility = View.GONE
                    layoutImp.visibility = View.VISIBLE
                }
                R.id.radioMetric -> {
                    layoutMetric.visibility = View.VISIBLE
                    layoutImp.visibility = View.GONE
                }
            }
            refreshBmi()
        }
        txtWeightKg.addTextChangedListener(this)
        txtHeightCm.addTextChangedListener(this)
        txtWeightLb.addTextChangedListener(this)
        txtHeightIn.addTextChangedListener(this)
        txtHeightFt.addTextChangedListener(this)
        btnMatch.setOnClickListener {
            // With neither gender option checked, the click shows a toast and returns without
            // computing anything.
            val gender = when (genderRadioGroup.checkedRadioButtonId) {
                R.id.radioMale -> Gender.MALE
                R.id.radioFemale -> Gender.FEMALE
                else -> {
                    showToastRes(R.string.color_name_null_toast)
                    return@setOnClickListener
                }
            }
            val bmi = currentBmi
            // currentBmi yields 0.0 when no unit is checked and treats unparsable fields as 0.0,
            // so this guard blocks a lookup on incomplete input.
            if (bmi <= 0) {
                showToast("Please enter valid values!")
            } else {
                progressBar.visibility = View.VISIBLE
                // Keep the progress bar on screen for a moment before looking up the match
                btnMatch.postDelayed({
                    // A null result means the view model found no entry for this BMI and gender,
                    // so the user gets a toast and stays on this screen.
                    val celebBMIModel = viewModel.findClosestBmi(bmi, gender)
                    progressBar.visibility = View.GONE
                    if (celebBMIModel == null) {
                        showToast(getString(R.string.no_celeb_heavytoast))
                        return@postDelayed
                    }
                    BMIResultActivity.start(this, celebBMIModel)
                }, 2500L)
            }
        }
    }

    // Computed fresh on each read from the current text of the fields for the checked unit;
    // nothing is cached between reads.
    private val currentBmi: Double
        get() {
            val bmi = when (metricRadioGroup.checkedRadioButtonId) {
                R.id.radioMetric -> {
                    val height = txtHeightCm.text.toString().parseDoubleOrZero()
                    val weight = txtWeightKg.text.toString().parseDoubleOrZero()
                    BmiCalculator.metricBmi(height, weight)
                }
                R.id.radioImperial -> {
                    // Feet and inches are combined into total inches before the imperial
                    // calculation, e.g. 5 ft and 7 in give 5 * 12 + 7 = 67.
                    var height = txtHeightFt.text.toString().parseDoubleOrZero()
                    height *= 12
                    height += txtHeightIn.text.toString().parseDoubleOrZero()

                    val weight = txtWeightLb.text.toString().parseDoubleOrZero()

                    BmiCalculator.imperialBmi(height, weight)
                }
                else -> 0.0
            }
            return bmi
        }

    private fun refreshBmi() {
        val bmiValue = currentBmi
        txtBMI.text = BmiCalculator.format2(bmiValue)
        // The text colour follows the category BmiCalculator assigns to the value, so it changes
        // together with the number.
        txtBMI.setTextColorResId(BmiCalculator.categorize(bmiValue).getBMIColorResId())

        // INVISIBLE rather than GONE keeps the BMI row's space, so the layout does not shift while
        // the user types.
        if (bmiValue > 0) {
            layoutBMI.visibility = View.VISIBLE
        } else {
            layoutBMI.visibility = View.INVISIBLE
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    // This one listener is attached to all five input fields, so an edit in any of them recomputes
    // the BMI; the other two callbacks do nothing.
    override fun afterTextChanged(s: Editable?) {
        refreshBmi()
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }
}
