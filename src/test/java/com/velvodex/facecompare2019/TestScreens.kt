/*
 * Helpers shared by the facecompare2019 tests: waitUntil pumps the main looper until a condition
 * holds or 10 seconds of real time pass, and snap captures a view after letting pending
 * main-thread work run.
 */
package com.velvodex.facecompare2019

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Runs the main looper until the condition holds: the server, Glide and coroutines answer on threads. */
fun waitUntil(what: String, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
        // Sleeping first gives worker threads time to act; idle then runs what they posted without
        // advancing the virtual clock.
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idle()
    }
}

/** Saves the activity's window as target/screens/<name>.png. */
fun snap(activity: Activity, name: String) = snap(activity.window.decorView, name)

fun snap(view: View, name: String) {
    // 500 ms of virtual time lets delayed posts, such as animations, finish before the capture.
    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500))
    // The view must already be laid out, since createBitmap rejects a zero width or height.
    val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
    view.draw(Canvas(bitmap))
    File("target/screens").mkdirs()
    File("target/screens/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
}
