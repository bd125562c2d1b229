/*
 * Jumps the audio-language list straight to the selected index without animation, then waits a
 * frame and calls saveRequest on the shared requester.
 */
package com.tordanor.android.settings_ui.presentation.stb.compose

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.focus.FocusRequester
import androidx.tv.foundation.lazy.list.TvLazyListState
import com.tordanor.android.base_ui.compose.common.saveRequest
import kotlinx.coroutines.android.awaitFrame

suspend fun stbAudioLangScrollEffect(
    listState: TvLazyListState,
    firstItemRequester: FocusRequester,
    selectedLang: MutableIntState
) {
    listState.scrollToItem(selectedLang.intValue)
    // Waiting lets the scrolled-to row, which holds the requester, be composed first.
    awaitFrame()
    firstItemRequester.saveRequest()
}
