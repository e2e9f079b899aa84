@file:JvmName("AppBarConfigurationKt")

package androidx.navigation.ui

import androidx.customview.widget.Openable

/**
 * Builds the configuration from the top-level destinations, the drawer (or null) and the
 * fallback that handles an Up the controller can't.
 */
fun AppBarConfiguration(
    topLevelDestinationIds: Set<Int>,
    drawerLayout: Openable?,
    fallbackOnNavigateUpListener: () -> Boolean
) = AppBarConfiguration.Builder(topLevelDestinationIds)
    .setOpenableLayout(drawerLayout)
    .setFallbackOnNavigateUpListener { fallbackOnNavigateUpListener() }
    .build()
