/*
 * Shows one celebrity BMI result passed in by another screen: the photo, the name and the BMI
 * value colored by its category, with buttons to repeat, share or save the result card. Callers
 * use start or createIntent, which store the model under the "result" key that onCreate reads
 * back. The toolbar's up arrow and the back key both end the activity.
 */
package com.velvodex.facecompare2019

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.bumptech.glide.Glide
import com.velvodex.facecompare2019.adjust.AdjustHelper
import com.velvodex.facecompare2019.model.CelebBMIModel
import com.velvodex.facecompare2019.util.BmiCalculator
import com.velvodex.facecompare2019.util.ShareHelper
import com.velvodex.facecompare2019.util.loadBanner

class BMIResultActivity : AppCompatActivity() {
    companion object {
        /**
         * The model travels as a Serializable extra, so this key must match the one read in
         * onCreate.
         */
        fun createIntent(act: Activity, result: CelebBMIModel): Intent = Intent(act, BMIResultActivity::class.java).apply {
            putExtra("result", result)
        }

        fun start(act: Activity, result: CelebBMIModel) {
            act.startActivity(createIntent(act, result))
        }
    }

    /**
     * Set only inside the intent block of onCreate; reading it before then throws.
     */
    lateinit var result: CelebBMIModel

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_bmi_result)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.apply {
            elevation = 0F
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }

        loadBanner()

        intent?.let { it ->
            result = it.getSerializableExtra("result") as CelebBMIModel
            Glide.with(this).load(result.image).into(findViewById<ImageView>(R.id.imgPhoto))
            findViewById<TextView>(R.id.txtCelebName).text = result.name
            findViewById<TextView>(R.id.txtBMI).text = result.bmi?.let { BmiCalculator.format2(it) }
            // With no BMI the number view gets no text and keeps its default color; otherwise
            // BmiCalculator picks the color from the value's category.
            result.bmi?.let { bmi ->
                findViewById<TextView>(R.id.txtBMI).apply {
                    text = BmiCalculator.format2(bmi)
                    setTextColorResId(BmiCalculator.categorize(bmi).getBMIColorResId())
                }

            }
            findViewById<Button>(R.id.btnAgain).setOnClickListener {
                finish()
            }

            // Share and download both act on the same layoutShare container, so whatever that
            // layout shows is what leaves the screen; only sharing is tracked.
            findViewById<Button>(R.id.btnShare).setOnClickListener {
                ShareHelper.shareViewImage(this, findViewById<FrameLayout>(R.id.layoutShare))
                AdjustHelper.trackEvent(this, R.string.bmi_result_t)
            }

            findViewById<Button>(R.id.btnDownload).setOnClickListener {

                ShareHelper.shareView(this, findViewById<FrameLayout>(R.id.layoutShare))
            }
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
}
