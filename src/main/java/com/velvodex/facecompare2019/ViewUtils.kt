/*
 * Extension helpers for the screens: short toasts, visibility changes, resource-based text
 * colours, a brief click lock and lenient number parsing.
 */
package com.velvodex.facecompare2019

import android.content.Context
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

fun Context.showToast(message: String?) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

fun Context.showToastRes(@StringRes id: Int) {
    Toast.makeText(this, id, Toast.LENGTH_SHORT).show()
}

fun View.setGone() {
    visibility = View.GONE
}

fun View.setVisible() {
    visibility = View.VISIBLE
}

fun View.setHidden() {
    visibility = View.INVISIBLE
}

fun TextView.setTextColorResId(colorId: Int) {
    setTextColor(ContextCompat.getColor(context, colorId))
}

fun View.preventDoubleClick() {
    isEnabled = false
    // The view is re-enabled 600 ms later through its own message queue, so taps in that window
    // are ignored.
    postDelayed({ isEnabled = true }, 600)
}

// Debug logging is disabled; messages are discarded.
fun Any.logDebug(message: String) {
}

/**
 * Never throws: null gives 0.0 and a Double is returned as is. Anything else is converted through
 * toString, e.g. "12.5" gives 12.5, and any parse failure, such as for "abc", is mapped to 0.0.
 */
fun Any?.parseDoubleOrZero(): Double = when (this) {
    null -> 0.0
    is Double -> this
    else -> {
        try {
            this.toString().toDouble()
        } catch (e: Exception) {
            0.0
        }
    }
}
