/*
 * Reconciles a newly arrived UI state with the shared holders for the last published state and the
 * player's media item. Each call of run may request a show selection, rebuild the media item and
 * auto-select the first loaded episode. Every path ends by publishing uiState into uiStateResult,
 * which is what the next call compares against.
 */
package com.tordanor.android.vod_ui.presentation.mobile.tv_show.compose.player

import androidx.compose.runtime.MutableState
import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.tv_show.TvShowAction
import com.tordanor.android.base_core.domain.tv_show.TvShowEpisode
import com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.TvShowPlayerUiState.Content
import com.tordanor.media_ui.compose.MediaItemModel

internal class MobileTvShowPlayerSyncEffect(
    private val uiState: Content,
    private val onActionFunc: (Action) -> Unit,
    private val uiStateResult: MutableState<Content>,
    private val playerMediaItemModel: MutableState<MediaItemModel>,
) {
    fun run() {
        // A selection is requested only when the show id differs from the last published one.
        // Shows with zero episodes and zero seasons are skipped.
        if (uiStateResult.value.selectedItem?.id != uiState.selectedItem?.id) {
            if (!(uiState.selectedItem?.episodeCount == 0 && uiState.selectedItem?.seasonCount == 0)) {
                onActionFunc(TvShowAction.SelectTvShowAction(uiState.selectedItem, true))
            }
        }
        // The media item is rebuilt when no episode is selected or when the player holds a
        // different episode id.
        if (uiState.selectedEpisode == null || playerMediaItemModel.value.id != uiState.selectedEpisode?.id) {
            playerMediaItemModel.value =
                uiState.formMediaItemModel()
        }
        // The first episode is auto-selected only when no episode is chosen, the show reports a
        // positive episode count and a non-empty episode list is loaded.
        if (uiState.selectedEpisode == null && !uiState.selectedItem?.episodeCount.let { it == null || it <= 0 } && uiState.selectedShowEnvironment != null && uiState.selectedShowEnvironment?.episodes?.isEmpty() == false) {
            val firsEpisode = uiState.selectedShowEnvironment?.episodes?.dataList?.firstOrNull()
            if (firsEpisode != null) {
                val episodeSeasonId =
                    uiState.selectedShowEnvironment?.episodes?.additionalKeys?.get("SeasonId")

                if ((uiState.selectedItem?.id != uiState.selectedShowEnvironment?.episodes?.specialId()) || (uiState.selectedItem?.isWithSeason == true)) {
                    // Loaded episodes belong to another season than the selected one
                    if (uiState.selectedSeason == null || episodeSeasonId != uiState.selectedSeason?.id?.toString()) {
                        // The state is published even on this early return, so the next comparison
                        // stays current.
                        uiStateResult.value = uiState
                        return
                    }
                }

                onActionFunc(TvShowAction.SelectTvShowEpisode(firsEpisode as TvShowEpisode))
            }
        }
        uiStateResult.value = uiState
    }
}
