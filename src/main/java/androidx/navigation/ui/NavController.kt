/*
 * Extension that delegates up navigation for a NavController to NavigationUI.
 */
@file:JvmName("NavControllerKt")

package androidx.navigation.ui

import androidx.navigation.NavController

fun NavController.navigateUp(appBarConfiguration: AppBarConfiguration) =
    NavigationUI.navigateUp(this, appBarConfiguration)
