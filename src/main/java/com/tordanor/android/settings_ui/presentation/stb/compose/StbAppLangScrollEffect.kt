package com.tordanor.android.settings_ui.presentation.stb.compose

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.focus.FocusRequester
import androidx.tv.foundation.lazy.list.TvLazyListState
import com.tordanor.android.base_ui.compose.common.saveRequest
import kotlinx.coroutines.android.awaitFrame

// Brings the selected language into view and focuses it once the next frame has been laid out.
suspend fun stbAppLangScrollEffect(
    listState: TvLazyListState,
    firstItemRequester: FocusRequester,
    selectedLang: MutableIntState
) {
    listState.animateScrollToItem(selectedLang.intValue)
    // Waiting one frame lets the scrolled-to item lay out and attach its requester before focus is
    // requested.
    awaitFrame()
    firstItemRequester.saveRequest()
}
