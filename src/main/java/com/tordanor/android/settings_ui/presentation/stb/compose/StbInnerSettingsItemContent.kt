package com.tordanor.android.settings_ui.presentation.stb.compose

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.tv.foundation.lazy.list.TvLazyListItemScopeImpl

import coil.util._Calls
import coil.util._Logs

import com.tordanor.android.base_ui.compose.CoilLoader
import com.tordanor.android.settings_core.InternalGlobalStates
import com.tordanor.android.settings_core.SettingsDomainState
import com.tordanor.android.settings_ui.presentation.stb.SettingsScreens

import kotlin.reflect.KFunction0

@Composable
private fun TvLazyListItemScopeImpl.SettingsItemContent(
    index: Int,
    items: List<SettingsScreens>,
    displayedAudioLang: String,
    displayedSubsLang: String,
    displayedAppLang: String,
    previousState: InternalGlobalStates,
    namedItems: List<SettingsScreens>,
    timeFormatText: MutableState<String>,
    changeTimeFormatAction: () -> Unit,
    onActionFunc: KFunction0<Unit>
) {
    val item = items[index]
    val focusRequester = remember { FocusRequester() }
    // Without remember keys, this initial text is computed only on the item's first composition.
    // Later updates arrive through the effect below.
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
    // Keyed only on the time format text. It reruns when that label changes, and a change to the
    // language strings alone does not restart it.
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
    if (index == 2) Spacer(Modifier.size(_Logs.getAppDimens().value40dp))
    // namedItems[index].state must be a GlobalScreen, or this cast throws. It is read once per
    // item, not on every recomposition.
    val internalGlobalStates = remember {
        (namedItems[index].state as SettingsDomainState.GlobalScreen).internalGlobalStates
    }
    // Audio items are always drawn as selected, whatever previousState holds.
    val isSelectedNotConstansValue =
        internalGlobalStates == previousState || internalGlobalStates is InternalGlobalStates.Audio
    CoilLoader.StbSettingsItem(
        isSelected = isSelectedNotConstansValue,
        onClick = settingsItemClickAction(
            item,
            changeTimeFormatAction,
            onActionFunc,
            namedItems,
            index,
        ),
        title = _Calls.stringResource(namedItems[index].stringRes),
        endText = endText.value, focusRequester = focusRequester,
    )
}
