/*
 * Replaces the selected show and clears the season and episode chosen under it. It can then emit a
 * refresh event and load the show's environment.
 */
package com.tordanor.android.vod_core.tv_show

import com.tordanor.android.base_core.domain.tv_show.TvShow
import com.tordanor.android.vod_core.tv_show.entity.TvShowEvent

suspend fun TvShowUseCase.selectTvShow(
    show: TvShow?,
    withRefresh: Boolean,
    isNeedLoadEnvironment: Boolean
) {
    // Read before the overwrite so the refresh event can carry both the new and the previous show.
    val oldShow = model.selectedTvShowItem

    model.setLastRequestetUrlTrailer(false)
    model.selectedTvShowItem = show
    model.selectedSeasonItem = null
    model.selectedEpisodeItem = null
    if (withRefresh) {
        this.refreshEvent(TvShowEvent.RefreshSelectedTvShowEvent(show, oldShow))
    }

    if (show != null && isNeedLoadEnvironment) {
        refreshTvShowEnvironmentIfNeeded(show)
    }
}
