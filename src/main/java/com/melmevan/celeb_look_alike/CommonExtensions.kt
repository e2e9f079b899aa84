/*
 * Small extensions shared by the module's screens: toasts, visibility switches, reading a content
 * Uri, a double-click guard, dp conversion and RecyclerView snap helpers.
 */
package com.melmevan.celeb_look_alike

import android.content.Context
import android.content.res.Resources
import android.net.Uri
import android.view.View
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

// Intentionally does nothing.
fun Any.logd(message: String) {
}

fun Context.toast(message: String?) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

fun Context.toast(@StringRes resId: Int) {
    Toast.makeText(this, resId, Toast.LENGTH_SHORT).show()
}

/**
 * Shows nothing when the fragment is detached and activity is null.
 */
fun Fragment.toast(message: String?) {
    activity?.toast(message)
}

fun Fragment.toast(@StringRes resId: Int) {
    activity?.toast(resId)
}

/**
 * Use gone() instead when the view should also give up its layout space.
 */
fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    // INVISIBLE keeps the view's layout space, unlike gone().
    visibility = View.INVISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

/**
 * Null when the resolver returns no stream.
 */
fun Uri.readBytes(context: Context): ByteArray? =
    context.contentResolver.openInputStream(this)?.use { it.readBytes() }

/**
 * Re-enabled 600 ms later through the view's own message queue.
 */
fun View.preventDoubleClick() {
    // A disabled view ignores taps, so a second tap within 600 ms does nothing.
    isEnabled = false
    postDelayed({
        isEnabled = true
    }, 600)
}

/**
 * Uses system density, e.g. 4 dp at density 2.75 gives 11.0.
 */
fun dpToPx(dp: Int): Float {
    return (dp * Resources.getSystem().displayMetrics.density)
}

/**
 * Deferred with post; does nothing when rv is null.
 */
fun SnapHelper.scrollToPosition(rv: RecyclerView?, position: Int) {
    // Inside apply, scrollToPosition(position) resolves to RecyclerView's own one-argument method,
    // not this two-argument extension.
    rv?.apply {
        post {
            scrollToPosition(position)
        }
    }
}

/**
 * Yields -1 when rv, its layout manager or the snap view is null.
 */
fun SnapHelper.getSnapPosition(rv: RecyclerView?): Int {
    // findSnapView belongs to this SnapHelper, and getPosition to the layout manager that run
    // makes the receiver.
    return rv?.let {
        it.layoutManager?.run {
            findSnapView(this)?.let { getPosition(it) }
        }
    } ?: -1
}
