/*
 * Brings the season grid and the selected season in line with the given season.
 */
package com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.details

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.tv.foundation.lazy.grid.TvLazyGridState
import com.tordanor.android.base_core.domain.tv_show.TvShowSeason

suspend fun syncSeasonSelection(
    forceZero: Boolean,
    listState: TvLazyGridState,
    season: TvShowSeason?,
    selectedIndex: MutableIntState,
    seasonResult: MutableState<TvShowSeason?>,
) {
    if (forceZero) {
        // scrollToItem suspends until the jump finishes, so the index resets only after the grid
        // is at the top.
        listState.scrollToItem(0)
        selectedIndex.intValue = 0
    }
    val inState = seasonResult.value
    // Seasons are compared by id, so an equal season in a new object causes no write, and null
    // against null counts as equal.
    if (inState?.id != season?.id) seasonResult.value = season
}
