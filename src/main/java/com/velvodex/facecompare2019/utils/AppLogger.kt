/*
 * Passing a String tag logs under "String", since the tag is the argument's class name, not its
 * value.
 */
package com.velvodex.facecompare2019.utils

import android.util.Log

/** Debug log, tagged with the caller's class name. */
object AppLogger {
    fun log(tag: Any, message: String) {
        Log.d(tag.javaClass.simpleName, message)
    }
}

fun logMessage(tag: Any, message: String) = AppLogger.log(tag, message)
