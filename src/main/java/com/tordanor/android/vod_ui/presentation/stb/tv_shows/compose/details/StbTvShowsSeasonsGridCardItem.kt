/*
 * Wraps one season in a text-style grid card and turns a click into clickedLambda(season). The
 * interaction source, focus requester, selected-id lookup and episode-count callback pass straight
 * through to StbTvShowSeasonCardTextType.
 */
package com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.details

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import com.tordanor.android.base_core.domain.tv_show.TvShowSeason

@Composable
fun StbTvShowsSeasonGridCardItem(
    interactionSource: MutableInteractionSource,
    season: TvShowSeason,
    requester: FocusRequester,
    selectedSeasonIdResult: () -> Int?,
    getEpisodeCounts: (Int) -> Unit,
    clickedLambda: (TvShowSeason) -> Unit
) {
    // Remembered per season, so one lambda instance is reused across recompositions of the same season.
    val clickEvent = remember(season) {
        { clickedLambda(season) }
    }
    // The selected-id lookup is passed as a function rather than a value, so this composable never
    // reads the selection itself. Any read happens inside the card.
    StbTvShowSeasonCardTextType(
        interactionSource = interactionSource,
        season = season,
        onClicked = clickEvent,
        requester = requester,
        selectedSeasonIdResult = selectedSeasonIdResult,
        getEpisodeCounts = getEpisodeCounts
    )
}
