/*
 * Click handler that forwards its season to clickedLambda only when the season is not null. let
 * narrows it to the non-null type the lambda requires.
 */
package com.tordanor.android.base_ui.compose.stb.vods.rows.cards

import com.tordanor.android.base_core.domain.tv_show.TvShowSeason

internal class StbTvShowSeasonClickNullable(private val season: TvShowSeason?, private val clickedLambda: (season: TvShowSeason) -> Unit) :
    () -> Unit {
    override fun invoke() {
        season?.let {
            clickedLambda.invoke(it)
        }
    }
}
