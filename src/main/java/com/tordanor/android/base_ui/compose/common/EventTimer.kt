/*
 * Shows the literal text "MM" as a bold, centered title in the theme's onSurface color.
 */
package com.tordanor.android.base_ui.compose.common

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextAlign
import com.tordanor.android.base_ui.compose.stb.StbTextTitle0_1Bold
import com.tordanor.android.base_ui.compose.stb.getStbAppColors

@Composable
internal fun EventTimerTitle() {
    // The string is displayed as is and is never used to format a date.
    val dateFormat = "MM"
    StbTextTitle0_1Bold(
        text = dateFormat,
        color = getStbAppColors().material.onSurface,
        textAlign = TextAlign.Center
    )
}
