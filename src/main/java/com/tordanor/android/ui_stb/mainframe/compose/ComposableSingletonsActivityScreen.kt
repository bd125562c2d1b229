/*
 * Holds one shared composable navigation-destination lambda that ignores its back-stack entry and
 * always renders RootScreen, whatever the route's arguments.
 */
package com.tordanor.android.ui_stb.mainframe.compose

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

object ComposableSingletonsActivityScreenKt {
    @JvmField
    val `lambda-1`: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
        { _: NavBackStackEntry ->
            RootScreen()
        }
}
