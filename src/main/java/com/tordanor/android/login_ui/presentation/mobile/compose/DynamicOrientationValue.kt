/*
 * Returns 2 in landscape and 1 otherwise, reading the composition's configuration so callers
 * recompose when the orientation changes.
 */
package com.tordanor.android.login_ui.presentation.mobile.compose

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration

@Composable
fun dynamicOrientationValue(): Int {
    val orientation = LocalConfiguration.current.orientation
    // Portrait, square and undefined orientations all give 1.
    return if (orientation == Configuration.ORIENTATION_LANDSCAPE) 2 else 1
}
