@file:JvmName("FragmentKt")

package androidx.navigation.fragment

import androidx.fragment.app.Fragment
import androidx.navigation.NavController

/**
 * Delegates to NavHostFragment.findNavController with this fragment.
 */
fun Fragment.findNavController(): NavController = NavHostFragment.findNavController(this)
