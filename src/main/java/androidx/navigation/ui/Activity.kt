/*
 * Kotlin extension that lets an AppCompatActivity wire its action bar to a NavController by
 * delegating to NavigationUI.
 */
@file:JvmName("ActivityKt")

package androidx.navigation.ui

import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController

fun AppCompatActivity.setupActionBarWithNavController(
    navController: NavController,
    configuration: AppBarConfiguration
) = NavigationUI.setupActionBarWithNavController(this, navController, configuration)
