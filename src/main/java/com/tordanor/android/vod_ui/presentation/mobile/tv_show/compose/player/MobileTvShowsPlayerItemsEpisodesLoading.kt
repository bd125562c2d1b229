package com.tordanor.android.vod_ui.presentation.mobile.tv_show.compose.player

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal suspend fun MobileTvShowsPlayerItemsEpisodesLoading(isNeedLoading: MutableState<Boolean?>) {
    // A null state means there is nothing to load yet; otherwise show loading for a short moment
    if (isNeedLoading.value == null) {
        isNeedLoading.value = false
    } else {
        isNeedLoading.value = true
        // If the coroutine is cancelled during this delay, the next line never runs and the value
        // stays true.
        delay(250L)
        isNeedLoading.value = false
    }
}
