/*
 * Click handler that passes its season to clickedLambda only when season.id is not -1. For
 * example, id 7 calls the lambda, and id -1 does nothing.
 */
package com.tordanor.android.base_ui.compose.stb.vods.rows.cards

import com.tordanor.android.base_core.domain.tv_show.TvShowSeason

internal class StbTvShowSeasonClickIdNotMinusOne(private val clickedLambda: (season: TvShowSeason) -> Unit, private val season: TvShowSeason) :
    () -> Unit {
    override fun invoke() {
        if (season.id != -1) {
            clickedLambda.invoke(season)
        }
    }
}
