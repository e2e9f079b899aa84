@file:JvmName("PrefsHelper")

package com.velvodex.facecompare2019.util

import android.content.Context
import android.content.SharedPreferences

private const val PREFS_FILENAME = "com.remixmusic.soundbooster.djapp.prefs"

fun openPreferences(context: Context) {
    // Mode 0 is MODE_PRIVATE, so only this app can read the file.
    val mPrefs: SharedPreferences =
        context.getSharedPreferences(PREFS_FILENAME, 0)
}
