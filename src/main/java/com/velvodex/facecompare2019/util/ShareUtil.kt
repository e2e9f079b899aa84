/*
 * Builds a system chooser from explicit ACTION_SEND intents, one for each activity that accepts
 * the MIME type, and each carries the same stream Uri and a read grant. Targets whose package
 * contains com.instagram.android go into one list and all others into a second list, which
 * shareOnly can drop. Java reaches this code as ShareUtil.shareImageUri. Java must pass all four
 * arguments to shareWithChooser, because its defaults have no JvmOverloads.
 */
@file:JvmName("ShareUtil")

package com.velvodex.facecompare2019.util

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.LabeledIntent
import android.net.Uri
import com.velvodex.facecompare2019.R
import com.velvodex.facecompare2019.showToastRes

@JvmName("shareImageUri")
fun share(context: Context, uri: Uri?) {
    shareWithChooser(context, uri)
}

fun shareWithChooser(
    activity: Context,
    uri: Uri?,
    imageType: String = "image/*",
    shareOnly: Boolean = false
) {
    val shareIntent = Intent()
    shareIntent.action = Intent.ACTION_SEND
    shareIntent.type = imageType
    // A null uri still produces intents, with a null stream extra.
    shareIntent.putExtra(Intent.EXTRA_STREAM, uri)

    // Lists every activity that accepts ACTION_SEND for this MIME type.
    val resInfo =
        activity.packageManager.queryIntentActivities(shareIntent, 0)

    // Instagram targets are sorted last
    val sortedResInfo = resInfo.sortedWith(Comparator { o1, o2 ->
        compareValues(
            o1.activityInfo.packageName?.contains("com.instagram.android") ?: false,
            o2.activityInfo.packageName?.contains("com.instagram.android") ?: false
        )
    })

    // sortedWith is stable, so each list keeps the order that queryIntentActivities returned.
    val instagramShareIntents = mutableListOf<LabeledIntent>()
    val otherIntents = mutableListOf<LabeledIntent>()
    sortedResInfo.forEach { resolveInfo ->
        val packageName = resolveInfo.activityInfo.packageName

        if (packageName != null) {

            val finalIntent = Intent()
            finalIntent.action = Intent.ACTION_SEND
            finalIntent.type = imageType
            finalIntent.setPackage(packageName)
            // Lets the receiving app open a content URI it has no permission for.
            finalIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            finalIntent.putExtra(Intent.EXTRA_STREAM, uri)
            // An explicit component targets exactly the resolved activity.
            finalIntent.component = ComponentName(
                resolveInfo.activityInfo.packageName,
                resolveInfo.activityInfo.name
            )

            // The chooser shows the label and the ResolveInfo's icon resource, and the icon is
            // looked up in packageName.
            val labeledIntent = LabeledIntent(
                finalIntent,
                packageName,
                resolveInfo.loadLabel(activity.packageManager),
                resolveInfo.icon
            )

            if (packageName.contains("com.instagram.android")) {
                instagramShareIntents.add(labeledIntent)
            } else {
                otherIntents.add(labeledIntent)
            }
        }
    }

    val intentChooser = ArrayList<Intent>()
    // Example: with com.instagram.android targets A and B and others C and D, D becomes the main
    // intent and A, B, C are the initial intents; with only one target, the initial array is
    // empty.
    intentChooser.addAll(instagramShareIntents)
    // With shareOnly, the chooser offers Instagram targets alone.
    if (!shareOnly) intentChooser.addAll(otherIntents)

    if (intentChooser.size > 0) {
        // The last entry becomes the chooser's main intent and is removed so it does not also
        // appear among the initial intents.
        val chooserIntent = Intent.createChooser(
            intentChooser.removeAt(intentChooser.lastIndex),
            activity.getString(R.string.share)
        )
        chooserIntent.putExtra(
            Intent.EXTRA_INITIAL_INTENTS,
            intentChooser.toTypedArray()
        )
        activity.startActivity(chooserIntent)
    } else {
        // Shown instead of an empty chooser when no target was found.
        activity.showToastRes(R.string.no_app_msg);
    }
}
