/*
 * Finds the position of the currently selected season id in the loaded season list and writes it
 * into the caller's selected index state.
 */
package com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.details

import androidx.compose.runtime.MutableIntState
import com.tordanor.android.base_core.domain.tv_show.TvShowSeason
import com.tordanor.android.base_core.paging.PagingSource

private suspend fun selectInitialSeasonIndex(
    source: PagingSource<TvShowSeason>,
    selectedSeasonIdResult: () -> Int?,
    selectedIndex: MutableIntState
) {
    // A null dataList gives a null index, which also falls back to 0 below.
    val index = source.dataList?.let {
        var index = -1

        for ((innerIndex, season) in it.withIndex()) {
            // The id lambda is called again for each season; the first match wins, so duplicate
            // ids resolve to the earliest position.
            if (selectedSeasonIdResult() == season?.id) {
                index = innerIndex
                break
            }
        }
        index
    }

    // Season not found in the list: fall back to the first position, 0
    selectedIndex.intValue = index?.takeIf { it != -1 } ?: 0
}
