/*
 * Handles the broadcast sent after a share target is picked. It logs the chosen component and the
 * uuid extra, and stores that uuid as the last result in RemoteListCache only when the component's
 * text contains the Instagram package name.
 */
package com.melmevan.celeb_look_alike.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.melmevan.celeb_look_alike.cache.RemoteListCache

class MyReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // With no extras or no chosen component, the null is turned into the text "null", so the
        // contains check fails.
        val name = intent.extras?.get(Intent.EXTRA_CHOSEN_COMPONENT).toString()
        val resultUuid = intent.extras?.getString("uuid")

        println("selected chooser : $name")
        println("result uuid: $resultUuid")
        if (name.contains("com.instagram.android")) {
            RemoteListCache.setLastResultUuid(resultUuid)
        }
    }
}
