/*
 * Selecting a season only wraps it in a selected-season event and passes it to refreshEvent.
 */
package com.tordanor.android.vod_core.tv_show

import com.tordanor.android.base_core.domain.tv_show.TvShowSeason
import com.tordanor.android.vod_core.tv_show.entity.TvShowEvent

suspend fun TvShowUseCase.selectSeason(season: TvShowSeason) {
    this.refreshEvent(TvShowEvent.RefreshSelectedSeasonEvent(season))
}
