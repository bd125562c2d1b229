package com.tordanor.android.tv_ui.presentation.stb.compose.player

import androidx.tv.foundation.lazy.list.TvLazyListState

import com.tordanor.android.base_ui.compose.common.entity.ListDto

import kotlinx.coroutines.CancellationException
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
        // A date missing from the list falls back to the first item.
        state.animateScrollToItem(keys.data.indexOf(selectedDate).coerceAtLeast(0))
    }catch (e: CancellationException){
        throw e
    }catch (e: Exception){
        // any other scroll failure is ignored
    }

}
