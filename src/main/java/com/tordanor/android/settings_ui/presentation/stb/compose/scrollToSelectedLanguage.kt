/*
 * Scrolls the TV list to the selected language index, waits one frame for the scrolled list to be
 * drawn, then calls saveRequest on the first item's requester.
 */
package com.tordanor.android.settings_ui.presentation.stb.compose

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.focus.FocusRequester
import androidx.tv.foundation.lazy.list.TvLazyListState

import com.tordanor.android.base_ui.compose.common.saveRequest

import kotlinx.coroutines.android.awaitFrame

suspend fun scrollToSelectedLanguage(
    tvLazyListState: TvLazyListState,
    firstItemRequester: FocusRequester,
    selectedLang: MutableIntState
) {
    val selectedLanguage = selectedLang.intValue
    tvLazyListState.scrollToItem(selectedLanguage)
    awaitFrame()
    firstItemRequester.saveRequest()
}
