/*
 * Supplies a composition-wide NavBarController whose default has no scope, so it collects nothing.
 */
@file:JvmName("NavBarControllerKt")

package com.tordanor.android.base_ui.compose.stb.nav_bar

import androidx.compose.runtime.compositionLocalOf

val LocalNavBarController = compositionLocalOf { NavBarController(null, null, null) }
