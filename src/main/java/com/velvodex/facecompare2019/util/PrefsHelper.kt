@file:JvmName("PrefsHelper")

package com.velvodex.facecompare2019.util

import android.content.Context

private const val PREFS_FILENAME = "com.remixmusic.soundbooster.djapp.prefs"

fun openPreferences(context: Context) {
    // Only this app can read the file.
    context.getSharedPreferences(PREFS_FILENAME, Context.MODE_PRIVATE)
}
