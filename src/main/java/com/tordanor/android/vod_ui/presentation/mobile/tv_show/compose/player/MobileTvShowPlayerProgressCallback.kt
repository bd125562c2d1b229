/*
 * Turns the player's duration and position reports into show actions. On exit it sends a back
 * action whose progress record is stamped with the current wall-clock time, with updateEntity
 * false. Otherwise it sends a watched-data update built from the reported times, the isOnlyTime
 * flag and the show, episode and season held in the shared mutable state.
 */
package com.tordanor.android.vod_ui.presentation.mobile.tv_show.compose.player

import androidx.compose.runtime.MutableState
import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.tv_show.TvShowAction
import com.tordanor.android.base_core.domain.vod.VodProgressDto
import com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.TvShowPlayerUiState.Content

internal class MobileTvShowPlayerProgressCallback(
    private val onActionFunc: (Action) -> Unit,
    private val uiStateResult: MutableState<Content>,
) : (Long, Long, Boolean, Boolean) -> Unit {

    override fun invoke(durationMs: Long, progressMs: Long, isOnlyTime: Boolean, isExit: Boolean) {
        if (isExit) {
            onActionFunc(
                TvShowAction.OnBackAction(
                    VodProgressDto(
                        duration = durationMs,
                        latestPosition = progressMs,
                        watchedTime = System.currentTimeMillis()
                    ), updateEntity = false
                )
            )
        } else {
            // The selection is read from the shared state when each report arrives, not when the
            // callback was built, so each update goes with whatever is selected at that moment.
            onActionFunc(
                TvShowAction.UpdateWatchedData(
                    tvShow = uiStateResult.value.selectedItem,
                    episode = uiStateResult.value.selectedEpisode,
                    season = uiStateResult.value.selectedSeason,
                    progressMs = progressMs,
                    durationMs = durationMs,
                    isOnlyTime = isOnlyTime
                )
            )
        }
    }
}
