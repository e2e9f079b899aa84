/*
 * Shows the celebrity whose birthday matched the user's chosen date, with photo and name, and lets
 * the user go back to pick again, share the card or save it. The model arrives as a Serializable
 * extra under the "result" key, written by start or createIntent and read once in onCreate.
 */
package com.velvodex.facecompare2019

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.bumptech.glide.Glide
import com.velvodex.facecompare2019.adjust.AdjustHelper
import com.velvodex.facecompare2019.model.BirthDayModel
import com.velvodex.facecompare2019.util.ShareHelper
import com.velvodex.facecompare2019.util.loadBanner

class CelebBirthdayResultActivity : AppCompatActivity() {
    companion object {
        fun createIntent(act: Activity, result: BirthDayModel): Intent = Intent(act, CelebBirthdayResultActivity::class.java).apply {
            putExtra("result", result)
        }

        fun start(act: Activity, result: BirthDayModel) {
            act.startActivity(createIntent(act, result))
        }
    }

    /**
     * Assigned from the intent extra in onCreate; the cast fails if the extra is missing or of
     * another type.
     */
    lateinit var result: BirthDayModel

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_celeb_birthday_result)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.apply {
            elevation = 0F
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }

        loadBanner()

        intent?.let { it ->
            result = it.getSerializableExtra("result") as BirthDayModel
            Glide.with(this).load(result.imageUrl).into(findViewById<ImageView>(R.id.imgPhoto))
            findViewById<TextView>(R.id.txtName).text = result.mainPerson
            // Finishing returns to whichever screen started this one.
            findViewById<Button>(R.id.btnAgain).setOnClickListener {
                this.finish()
            }
            // Both buttons pass the same LinearLayout to ShareHelper; only the share path also
            // records a tracking event.
            findViewById<Button>(R.id.btnShare).setOnClickListener {
                ShareHelper.shareViewImage(this, findViewById<LinearLayout>(R.id.layoutShare))
                AdjustHelper.trackEvent(this, R.string.birthday_result_t)
            }

            findViewById<Button>(R.id.btnDownload).setOnClickListener {
                ShareHelper.shareView(this, findViewById<LinearLayout>(R.id.layoutShare))
            }
        }
    }

    /**
     * The up arrow is routed through onBackPressed, so both ways out finish the activity.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
}
