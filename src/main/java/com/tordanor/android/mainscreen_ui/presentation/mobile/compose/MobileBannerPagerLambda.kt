/*
 * Composable row and panel builders used by the language pickers, the extended player panel and
 * the settings menu. Each row builder takes its position plus the lists behind the list, works out
 * its display text (a language's name in its own locale, or a string resource) and whether it is
 * selected, and hands these to a shared item composable. Selection lives in MutableState objects
 * owned by the caller. Clicks write to that state before calling the caller's action, so the next
 * recomposition shows the new choice. The player panel picks what to draw from the
 * PlayerExtendedState it receives and sends state changes back through the controller.
 */
package com.tordanor.android.mainscreen_ui.presentation.mobile.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.tv.foundation.lazy.list.TvLazyListItemScope
import com.tordanor.android.base_core.ConfigValues
import com.tordanor.android.base_core.DateFormatUtils
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.login.LoginDomainState
import com.tordanor.android.base_core.domain.media.BannersContentEntity
import com.tordanor.android.base_core.domain.media_info.BaseMediaInfoEngine
import com.tordanor.android.base_core.domain.media_info.BaseMediaObjectKt.getRealTime
import com.tordanor.android.base_core.domain.tv_core.ChannelItem
import com.tordanor.android.base_core.domain.tv_core.getSmartCatchupList
import com.tordanor.android.base_core.domain.tv_core.transformToProgrammeMap
import com.tordanor.android.base_ui.compose.common.entity.ListDto
import com.tordanor.android.base_ui.compose.common.entity.MapDto
import com.tordanor.android.base_ui.compose.common.getAppDimens
import com.tordanor.android.base_ui.compose.stb.getStbAppColors
import com.tordanor.android.login_ui.presentation.mobile.compose.MobileLanguageItem
import com.tordanor.android.login_ui.presentation.mobile.compose.MobileLangDivider
import com.tordanor.android.login_ui.presentation.stb.compose.StbLoginLanguageItem
import com.tordanor.android.settings_core.SettingsDomainState
import com.tordanor.android.settings_ui.presentation.stb.SettingsScreens
import com.tordanor.android.settings_ui.presentation.stb.compose.StbSettingsItem
import com.tordanor.android.tv_ui.presentation.TvPlayerUiState
import com.tordanor.android.tv_ui.presentation.stb.compose.player.StbTvPlayerEpgScreen
import com.tordanor.android.tv_ui.presentation.stb.compose.player.StbTvPlayerRightContent
import com.tordanor.media_ui.compose.PlayerExtendedState
import com.tordanor.media_ui.compose.StbPLayerExtendedStateController
import com.tordanor.media_ui.compose.stb.LocalFocusHelper
import com.tordanor.media_ui.compose.stb.StbPlayerStateHandler
import com.tordanor.media_ui.compose.stb.StbProgramPlayerInfoExtended
import kotlin.reflect.KFunction
import kotlin.reflect.KFunction0
import kotlin.reflect.KFunction1
import java.util.Locale

@Composable
internal fun LazyItemScope.languageItem(
    index: Int,
    data: List<String>,
    onAction: KFunction1<LoginDomainState.ChangeLanguage, Unit>,
    changeLanguage: LoginDomainState.ChangeLanguage,
    shownLanguages: List<String>,
    selectedLanguage: MutableState<String>,
    languageChangedState: MutableState<Boolean>,
) {
    // The language code is turned into a name in its own language, e.g. "fr" gives "français",
    // which the next step turns into "Français"; an empty name is left empty.
    val language = data[index]
    val locale = Locale(language)
    var langName = locale.getDisplayLanguage(locale)

    if (langName.isNotEmpty()) {
        langName = langName.replaceFirstChar {
            if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
        }
    }
    val currentLanguage = selectedLanguage.value
    // The handler is rebuilt only when onAction or changeLanguage changes. It stores the clicked
    // code in selectedLanguage and marks the change, then sends the changeLanguage passed in, so
    // the clicked code reaches others only through selectedLanguage.
    val onLanguageClick = remember(onAction, changeLanguage) {
        { clickedLanguage: String ->
            selectedLanguage.value = clickedLanguage
            languageChangedState.value = true
            onAction(changeLanguage)
        }
    }
    MobileLanguageItem(langName, language, currentLanguage, onLanguageClick)
    // A divider follows every row except the one at shownLanguages' last index; with three shown
    // languages, rows 0 and 1 get dividers.
    if (index < shownLanguages.lastIndex) {
        MobileLangDivider()
    }
}

/**
 * Draws one set-top-box language row. Its name comes from languageCodes at the same index, so
 * languageCodes must be at least as long as the range of indices used.
 */
@Composable
internal fun TvLazyListItemScope.stbLanguageItem(
    index: Int,
    data: List<String>,
    languageCodes: List<String>,
    focusRequester: FocusRequester,
    selectedIndex: MutableIntState,
    onLanguageSelected: (String) -> Unit,
    onAction: KFunction0<Unit>,
) {
    @Suppress("UNUSED_VARIABLE")
    val language = data[index]
    var langName = Locale(languageCodes[index]).getDisplayLanguage(Locale(languageCodes[index]))

    if (langName.isNotEmpty()) {
        langName = langName.replaceFirstChar {
            if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
        }
    }
    // Only the currently selected language takes the panel's focus requester
    val requester = if (selectedIndex.intValue == index) focusRequester else null
    // isSelected and the requester both compare against selectedIndex, so one row carries the
    // highlight and the focus target at a time.
    val isSelected = selectedIndex.intValue == index
    val isLast = index == languageCodes.lastIndex
    // The click sets selectedIndex first, so recomposition moves the highlight and focus requester
    // to this row; it then reports the code and calls onAction.
    StbLoginLanguageItem(
        {
            selectedIndex.intValue = index
            onLanguageSelected(languageCodes[index])
            onAction()
        },
        langName,
        isSelected,
        requester,
        isLast
    )
}

/**
 * Fills the player's extended panel from state. InfoExtended shows programme details for the
 * current media object. Items and EPG draw the channel list or the programme guide inside a
 * full-size Box that has a focus listener and a painted background. Any other state leaves that
 * Box empty.
 */
@Composable
internal fun mediaPlaybackEpg(
    state: PlayerExtendedState,
    playerStateHandler: StbPlayerStateHandler,
    getMediaInfoEngine: KFunction0<BaseMediaInfoEngine>,
    controller: StbPLayerExtendedStateController,
    onChannelClick: KFunction1<ChannelItem, Unit>,
    getChannelName: () -> String,
    onProgrammeAction: (Any?) -> Unit,
    uiState: MutableState<TvPlayerUiState.UiPlayer>,
) {
    val focusHelper = LocalFocusHelper.current
    // Remembered without keys, so it is built once and keeps the controller from the first
    // composition. The channel list and the EPG screen both use it to switch or clear (null) the
    // extended state.
    val onStateChange = remember {
        { newState: PlayerExtendedState? -> controller.changeState(newState) }
    }
    val background = getStbAppColors().material.background
    // Built once; the draw step fills the area behind the Box content with the background colour
    // read on the first composition.
    val backgroundModifier = remember {
        Modifier.drawWithCache { onDrawBehind { drawRect(background) } }
    }
    if (state is PlayerExtendedState.InfoExtended) {
        val mediaObject = getMediaInfoEngine().getMediaObjectFromState()
        // Gives "start - end", with both times passed through getRealTime and formatted for the
        // current context.
        val time = "${
            DateFormatUtils.formTimeString(LocalContext.current, getRealTime(mediaObject.startTime))
        } - ${
            DateFormatUtils.formTimeString(LocalContext.current, getRealTime(mediaObject.endTime))
        }"
        val description = mediaObject.description
        val name = mediaObject.name
        StbProgramPlayerInfoExtended(
            description,
            name ?: "",
            if (mediaObject.id != mediaObject.parentId) time else ""
        )
    } else {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .onFocusChanged { focusState: FocusState -> focusHelper.onFocusChanged(focusState) }
                .then(backgroundModifier)
        ) {
            when (state) {
                is PlayerExtendedState.Items -> {
                    // Reading uiState.value here makes this branch recompose whenever a new
                    // UiPlayer is set.
                    val pagingSourceChannels = uiState.value.pagingSourceChannels
                    val selectedChannel = uiState.value.selectedChannel
                    StbTvPlayerRightContent(
                        pagingSourceChannels,
                        selectedChannel?.id,
                        onChannelClick,
                        onStateChange
                    )
                }
                is PlayerExtendedState.EPG -> {
                    val mediaObject = getMediaInfoEngine().getMediaObjectFromState()
                    // Both bounds are remembered without keys, so they are computed once when the
                    // EPG branch enters composition. They cover from the start of the day
                    // EPG_RANGE_BEFORE_DAYS back to the end of the day EPG_RANGE_AFTER_DAYS ahead.
                    val endTime = remember {
                        DateFormatUtils.getEndOfCurrentDayTimePlusDaysInMillisWithOfset(ConfigValues.EPG_RANGE_AFTER_DAYS)
                    }
                    val startTime = remember {
                        DateFormatUtils.getStartOfCurrentDayTimeMinusDaysInMillisWithOfset(ConfigValues.EPG_RANGE_BEFORE_DAYS)
                    }
                    // The end bound is passed before the start bound; with no selected channel the
                    // list, and so the programme map, is empty.
                    val programmes = uiState.value.selectedChannel
                        ?.getSmartCatchupList(endTime, startTime, false) ?: emptyList()
                    val programmeMap = MapDto(transformToProgrammeMap(programmes))
                    val logoUrl = uiState.value.selectedChannel?.channel?.logoUrl ?: ""
                    // Fills the "{{size}}" placeholder in the logo URL; a missing logo stays an
                    // empty string.
                    val sizedLogoUrl = logoUrl.replace("{{size}}", "530x720")
                    StbTvPlayerEpgScreen(
                        programmeMap,
                        mediaObject,
                        getChannelName(),
                        sizedLogoUrl,
                        playerStateHandler,
                        onProgrammeAction,
                        onStateChange
                    )
                }
                else -> {}
            }
        }
    }
}

/**
 * Draws one settings menu row. The item is read from data, while its state and label are read from
 * screens at the same index, so both lists must line up by position.
 */
@Composable
internal fun TvLazyListItemScope.settingsItem(
    index: Int,
    data: List<SettingsScreens>,
    screens: List<SettingsScreens>,
    current: SettingsDomainState,
    onBack: () -> Unit,
    onFocused: (FocusState) -> Unit,
    onAction: KFunction1<SettingsDomainState, Unit>,
) {
    val item = data[index]
    // Each row keeps its own focus requester for as long as its slot stays in composition.
    val focusRequester = remember { FocusRequester() }
    val state = screens[index].state
    // A row is highlighted when its state equals the current one; the MainScreen row is always
    // highlighted.
    val isSelected = state == current || state is SettingsDomainState.MainScreen
    val text = stringResource(screens[index].stringRes)
    // Not remembered, so a new lambda is made on every recomposition; it sends this row's own
    // settings state.
    val onClick = { onAction(screens[index].state) }
    val onBackClick = remember(onBack) { { onBack() } }
    StbSettingsItem(
        isSelected = isSelected,
        onClick = onClick,
        onBack = onBackClick,
        text = text,
        focusRequester = focusRequester,
        onFocusChanged = onFocused
    )
    // Rows are matched by enum name, and only the SIGN_IN row gets extra space below it.
    if (item.name == SettingsScreens.SIGN_IN.name) {
        Spacer(modifier = Modifier.size(getAppDimens().value40dp))
    }
}
