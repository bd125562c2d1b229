package com.tordanor.android.base_ui.compose.common

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextAlign
import androidx.transition.StbTextTitle0_1Bold
import coil.util.stbAppColors

/**
 * Shows the literal text "MM" as is, centered, in the surface's on-color; no date is formatted
 * here.
 */
@Composable
internal fun EventTimerTitle() {
    val dateFormat = "MM"
    StbTextTitle0_1Bold(
        text = dateFormat,
        color = stbAppColors.material.onSurface,
        textAlign = TextAlign.Center
    )
}
