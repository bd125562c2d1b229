/*
 * Turns a season click into a SelectTvShowSeason action that carries the season and the owning
 * show's id, and sends it through the shared action callback.
 */
package com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.details

import com.tordanor.android.base_core.domain.tv_show.TvShow
import com.tordanor.android.base_core.domain.tv_show.TvShowAction
import com.tordanor.android.base_core.domain.tv_show.TvShowSeason

class SeasonClickAction(private val item: TvShow, private val onActionFunc: (TvShowAction) -> Unit) :
    (TvShowSeason) -> Unit {
    override fun invoke(season: TvShowSeason) {
        onActionFunc(TvShowAction.SelectTvShowSeason(season, item.id, true))
    }
}
