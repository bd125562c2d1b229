/*
 * Click handler that always calls clickedLambda with its season. It passes null through unchanged,
 * because the lambda accepts a nullable TvShowSeason.
 */
package com.tordanor.android.base_ui.compose.stb.vods.rows.cards

import com.tordanor.android.base_core.domain.tv_show.TvShowSeason

internal class StbTvShowSeasonClickUnconditional(private val clickedLambda: (season: TvShowSeason?) -> Unit, private val season: TvShowSeason?) :
    () -> Unit {
    override fun invoke() {
        clickedLambda.invoke(season)
    }
}
