/*
 * Lets an activity find the NavController that drives one of its views by passing itself and the
 * view id to Navigation.
 */
@file:JvmName("ActivityKt")

package androidx.navigation

import android.app.Activity

/**
 * Delegates to Navigation.findNavController with this activity and viewId.
 */
fun Activity.findNavController(viewId: Int): NavController {
    return Navigation.findNavController(this, viewId)
}
