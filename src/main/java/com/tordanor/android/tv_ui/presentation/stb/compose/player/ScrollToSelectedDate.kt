/*
 * Animates the date list to selectedDate's position; a date not in keys.data scrolls to the first
 * item.
 */
package com.tordanor.android.tv_ui.presentation.stb.compose.player

import androidx.tv.foundation.lazy.list.TvLazyListState

import com.tordanor.android.base_ui.compose.common.entity.ListDto

private suspend fun ScrollToSelectedDate(
    keys: ListDto,
    selectedDate: Long,
    state: TvLazyListState
) {
    val indexOf = keys.data.indexOf(selectedDate).takeIf { it != -1 } ?: 0
    state.animateScrollToItem(indexOf)
}
