/*
 * Launched-effect body that copies the selected season into the shared state each time it runs;
 * the coroutine scope it receives goes unused.
 */
package com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.details

import androidx.compose.runtime.MutableState

import com.tordanor.android.base_core.domain.tv_show.TvShowSeason

import kotlinx.coroutines.CoroutineScope

internal class SelectSeasonItemEffect(
    private val selectedSeason: TvShowSeason,
    private val selectedSeasonItem: MutableState<TvShowSeason?>
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        selectedSeasonItem.value = selectedSeason
    }
}
