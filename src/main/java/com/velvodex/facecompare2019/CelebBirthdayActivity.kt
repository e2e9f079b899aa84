/*
 * Lets the user pick a month and day, asks the remote birthdays endpoint for celebrities born on
 * that date, and opens a result screen for the first match. The month spinner drives the day
 * spinner, whose list is rebuilt to the chosen month's length. The match button reads both
 * spinners, builds an MMDD key and runs the request on the IO dispatcher. Results and errors are
 * handled back on the main thread, where the progress bar is hidden on every path, and the
 * activity's own scope is cancelled in onDestroy.
 */
package com.velvodex.facecompare2019

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ProgressBar
import android.widget.Spinner

import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView

import com.velvodex.facecompare2019.adapter.StringSpinnerAdapter
import com.velvodex.facecompare2019.rest.FaceAppApi
import com.velvodex.facecompare2019.rest.RetrofitClient
import com.velvodex.facecompare2019.util.loadBanner

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CelebBirthdayActivity : AppCompatActivity(), CoroutineScope {
    /**
     * All launched requests belong to this scope, so cancelling it in onDestroy stops work for a
     * screen that is gone.
     */
    private val coroutineScope = MainScope()
    override val coroutineContext get() = coroutineScope.coroutineContext

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_celeb_birthday)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.apply {
            elevation = 0F
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }

        loadBanner()
        // Number of selectable days per month; February allows the 29th
        val monthDays = mapOf(
            1 to 31, 2 to 29, 3 to 31, 4 to 30, 5 to 31, 6 to 30,
            7 to 31, 8 to 31, 9 to 30, 10 to 31, 11 to 30, 12 to 31
        )

        findViewById<Spinner>(R.id.spinnerMonth).apply {
            adapter = StringSpinnerAdapter(this@CelebBirthdayActivity).apply {
                addAll(*resources.getStringArray(R.array.months))
            }
        }
        // Fills the day list before any month event arrives; 31 matches month 1, which the code
        // maps to position 0.
        populateDayOptions(31)

        findViewById<Spinner>(R.id.spinnerMonth).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onNothingSelected(parent: AdapterView<*>?) {

                }

                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // Positions are zero-based while the map keys start at 1, so position 1 gives
                    // key 2 and 29 days; a position past 11 yields null and an empty day list.
                    populateDayOptions(monthDays[position + 1])
                }


            }

        findViewById<CardView>(R.id.btnMatch).setOnClickListener {
            it.preventDoubleClick()
            findViewById<ProgressBar>(R.id.progressBar2).setVisible()
            launch(Dispatchers.IO) {
                try {
                    val faceAppApi = RetrofitClient.create(FaceAppApi::class.java)
                    // Builds the date key from both spinners, e.g. position 0 and day "05" give
                    // "01" + "05" = "0105".
                    val month =
                        (findViewById<Spinner>(R.id.spinnerMonth).selectedItemPosition + 1).toString()
                            .padStart(2, '0')
                    val day = findViewById<Spinner>(R.id.spinnerDay).selectedItem
                    val response = faceAppApi.birthdays("$month$day")
                    withContext(Dispatchers.Main) {
                        if (response.isSuccessful) {
                            logDebug("successsss $response")
                            response.body()?.let {
                                // Only the first element of the body is shown; a null body or a
                                // null first element falls back to the no-celebrity toast.
                                it[0]?.let { model ->
                                    CelebBirthdayResultActivity.start(
                                        this@CelebBirthdayActivity,
                                        model
                                    )
                                } ?: this@CelebBirthdayActivity.showToastRes(R.string.no_celeb)
                            } ?: this@CelebBirthdayActivity.showToastRes(R.string.no_celeb)
                        } else {
                            this@CelebBirthdayActivity.showToastRes(R.string.no_celeb)
                        }
                        findViewById<ProgressBar>(R.id.progressBar2).setHidden()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    withContext(Dispatchers.Main) {
                        logDebug("error: ${e.message}")
                        this@CelebBirthdayActivity.showToastRes(R.string.no_celeb)
                        findViewById<ProgressBar>(R.id.progressBar2).setHidden()
                    }
                }


            }


        }

    }

    /**
     * Replaces the adapter each time, so changing the month resets the day selection; a null count
     * leaves the list empty.
     */
    private fun populateDayOptions(dayCount: Int?) {
        findViewById<Spinner>(R.id.spinnerDay).apply {
            adapter = StringSpinnerAdapter(this@CelebBirthdayActivity).apply {
                dayCount?.let {
                    for (i in 1..it) {
                        add(i.toString().padStart(2, '0'))
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        coroutineScope.cancel()
        super.onDestroy()
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
}
