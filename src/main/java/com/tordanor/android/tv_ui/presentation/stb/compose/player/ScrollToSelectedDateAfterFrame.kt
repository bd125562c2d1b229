package com.tordanor.android.tv_ui.presentation.stb.compose.player

import androidx.tv.foundation.lazy.list.TvLazyListState

import com.tordanor.android.base_ui.compose.common.entity.ListDto

import kotlinx.coroutines.android.awaitFrame

/**
 * Scrolls the date list to selectedDate only after the next frame.
 */
internal suspend fun ScrollToSelectedDateAfterFrame(
    state: TvLazyListState,
    keys: ListDto,
    selectedDate: Long,

) {
    // The scroll waits for the next frame before it starts.
    awaitFrame()

    try {
        // No fallback here: a missing date is passed through as -1.
        state.animateScrollToItem(keys.data.indexOf(selectedDate))
    }catch (e: Exception){
        // a date missing from the list gives index -1 and the scroll fails; it is ignored
    }

}
