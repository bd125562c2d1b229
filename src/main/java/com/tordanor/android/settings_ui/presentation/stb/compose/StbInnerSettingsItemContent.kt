/*
 * Builds the TV inner settings list as a lazy column of rows from innerSettingsItems, plus an
 * optional background-play row. StbInnerSettings turns the config's language codes into display
 * labels and keeps the time-format label in state that each row copies into its end text through
 * updateEndText. Clicking the time-format row stores the next format and updates
 * selectedTimeFormat. That reruns updateTimeFormatText, and the new label in turn reruns each
 * row's end-text effect. Every other row hands its state to onActionFunc.
 */
package com.tordanor.android.settings_ui.presentation.stb.compose

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.tv.foundation.lazy.list.TvLazyColumn
import androidx.tv.foundation.lazy.list.TvLazyListItemScope
import com.thundernettvgo.android.R
import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_ui.compose.common.getAppDimens
import com.tordanor.android.base_ui.compose.stb.StbSettingsItem
import com.tordanor.android.settings_core.InternalGlobalStates
import com.tordanor.android.settings_core.SettingsDomainState
import com.tordanor.android.settings_ui.presentation.stb.SettingsScreens

import java.util.Locale

/**
 * Renders the row at index, reading both items and namedItems at that same index, so both lists
 * need more than index entries.
 */
@Composable
private fun TvLazyListItemScope.SettingsItemContent(
    index: Int,
    items: List<SettingsScreens>,
    displayedAudioLang: String,
    displayedSubsLang: String,
    displayedAppLang: String,
    previousState: InternalGlobalStates,
    namedItems: List<SettingsScreens>,
    timeFormatText: MutableState<String>,
    changeTimeFormatAction: () -> Unit,
    onActionFunc: (SettingsDomainState) -> Unit
) {
    val item = items[index]
    val focusRequester = remember { FocusRequester() }
    // Remembered without keys, so the initial label is set once per row, and later values arrive
    // only through the effect below.
    val endText = remember {
        mutableStateOf(
            // Ordinals 8..11: audio language, subtitles language, app language, time format
            when (item.ordinal) {
                8 -> displayedAudioLang
                9 -> displayedSubsLang
                10 -> displayedAppLang
                11 -> timeFormatText.value
                else -> ""
            },
        )
    }
    // Keyed only on the time-format label, so each change reruns updateEndText with the language
    // labels passed in at that recomposition.
    LaunchedEffect(timeFormatText.value) {
        updateEndText(
            item,
            displayedAudioLang,
            displayedSubsLang,
            displayedAppLang,
            timeFormatText,
            endText,
        )
    }
    // Adds space before the third row, which in innerSettingsItems is LANGUAGE.
    if (index == 2) Spacer(Modifier.size(getAppDimens().value40dp))
    // The cast requires each listed item's state to be a GlobalScreen, and any other state throws
    // ClassCastException.
    val internalGlobalStates = remember {
        (namedItems[index].state as SettingsDomainState.GlobalScreen).internalGlobalStates
    }
    val isSelectedNotConstansValue =
        internalGlobalStates == previousState || internalGlobalStates is InternalGlobalStates.Audio
    StbSettingsItem(
        isSelected = isSelectedNotConstansValue,
        onClick = settingsItemClickAction(
            item,
            changeTimeFormatAction,
            onActionFunc,
            namedItems,
            index,
        ),
        title = stringResource(namedItems[index].stringRes),
        endText = endText.value, focusRequester = focusRequester,
    )
}

/** What a settings item does on click: the time format changes in place, any other item opens its state. */
internal fun settingsItemClickAction(
    item: SettingsScreens,
    changeTimeFormatAction: () -> Unit,
    onActionFunc: (SettingsDomainState) -> Unit,
    namedItems: List<SettingsScreens>,
    index: Int,
): () -> Unit = if (item == SettingsScreens.TIME_FORMAT) changeTimeFormatAction else { { onActionFunc(namedItems[index].state) } }

/** The inner settings list: the content's languages, then the app's language, the time format (changed in place) and the network page. */
private val innerSettingsItems = listOf(SettingsScreens.AUDIO, SettingsScreens.SUBTITLES, SettingsScreens.LANGUAGE, SettingsScreens.TIME_FORMAT, SettingsScreens.OTHER)

@Composable
fun StbInnerSettings(previousState: InternalGlobalStates, onActionFunc: (SettingsDomainState) -> Unit, bgPlayAction: () -> Unit, setTimeFormat: (Int) -> Unit = {}) {
    val config = AppConfigProvider.config
    val subtitlesOff = stringResource(R.string.subtitles_off)
    // Maps a language code to a label. "off" in any letter case gives the subtitles-off string,
    // and null falls back to "en". Any other code gives the language name in the device locale
    // with its first letter titlecased, so "de" under an English locale gives "German".
    val displayed = { code: String? ->
        if (code.equals("off", true)) subtitlesOff else Locale(code ?: "en").displayLanguage.replaceFirstChar { it.titlecase() }
    }
    val timeFormatText = remember { mutableStateOf("") }
    // Seeded from the stored format. The effect below is keyed on it, so writing it is what
    // refreshes timeFormatText.
    val selectedTimeFormat = remember { mutableIntStateOf(config.timeFormat) }
    val timeFormats = stringArrayResource(R.array.time_formats)
    // Needs at least three array entries. For example, clicking while the stored format is 1 calls
    // setTimeFormat(2), selectedTimeFormat becomes 2, and the label becomes timeFormats[2].
    LaunchedEffect(selectedTimeFormat.intValue) { updateTimeFormatText(timeFormats[0], timeFormats[1], timeFormats[2], selectedTimeFormat, timeFormatText) }
    // The next time format in the cycle 0 -> 1 -> 2 -> 0, then the label follows the stored one
    val changeTimeFormat = {
        setTimeFormat(if (config.timeFormat in 0..1) config.timeFormat + 1 else 0)
        selectedTimeFormat.intValue = config.timeFormat
    }
    TvLazyColumn(Modifier.padding(24.dp)) {
        items(innerSettingsItems.size) { index ->
            SettingsItemContent(
                index, innerSettingsItems, displayed(config.defaultAudioLang), displayed(config.defaultSubsLang),
                displayed(config.selectedLanguageLocale.language), previousState, innerSettingsItems, timeFormatText, changeTimeFormat, onActionFunc,
            )
        }
        // Appended after the listed rows only when the system provider enables it, and it is never
        // shown selected and has no end text.
        if (config.systemProvider.isPlayingInBgOptionVisible) item {
            StbSettingsItem(false, bgPlayAction, stringResource(R.string.stb_v3_settings_play_background), "", remember { FocusRequester() })
        }
    }
}
