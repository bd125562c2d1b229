/*
 * Turns the selected time-format index into its label and stores it in timeFormatText, which the
 * rows' end-text effects are keyed on.
 */
package com.tordanor.android.settings_ui.presentation.stb.compose

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

internal suspend fun updateTimeFormatText(
    defaultValue: String,
    onValue: String,
    offValue: String,
    selectedTimeFormat: MutableIntState,
    timeFormatText: MutableState<String>
) {
    // Any index outside 0..2 falls back to the default label.
    val text = when (selectedTimeFormat.intValue) {
        0 -> defaultValue
        1 -> onValue
        2 -> offValue
        else -> defaultValue
    }
    timeFormatText.value = text
}
