/*
 * Chooses a settings row's trailing text from its item's ordinal (a language label or the current
 * time-format label) and writes it into the row's end-text state.
 */
package com.tordanor.android.settings_ui.presentation.stb.compose

import androidx.compose.runtime.MutableState

import com.tordanor.android.settings_ui.presentation.stb.SettingsScreens

internal suspend fun updateEndText(
    item: SettingsScreens,
    displayedAudioLang: String,
    displayedSubsLang: String,
    displayedAppLang: String,
    timeFormatText: MutableState<String>,
    endText: MutableState<String>
) {
    // Ordinals 8..11: audio language, subtitles language, app language, time format
    val text = when (item.ordinal) {
        8 -> displayedAudioLang
        9 -> displayedSubsLang
        10 -> displayedAppLang
        11 -> timeFormatText.value
        else -> ""
    }
    // Rows whose ordinal is outside 8..11 get an empty end text.
    endText.value = text
}
