/*
 * Composition local through which composables reach the BottomBarController; it is null when none
 * is provided.
 */
package com.tordanor.android.base_ui.compose.mobile.components.custom_bottom_bar

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf

val LocalBottomBarController: ProvidableCompositionLocal<BottomBarController?> =
    compositionLocalOf { null }
