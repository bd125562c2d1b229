/*
 * Draws one season as a full-width, focusable text card in the TV seasons column. The card's
 * colour depends on whether the season's id equals the id from selectedSeasonIdResult, which is
 * read again on each recomposition. Clicks, focus and interaction state all come from the caller.
 */
package com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.details

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.tv.material3.Card
import androidx.tv.material3.CardDefaults
import com.tordanor.android.base_core.domain.tv_show.TvShowSeason
import com.tordanor.android.base_ui.compose.common.getAppDimens
import com.tordanor.android.base_ui.compose.stb.StbTextTitle2Bold
import com.tordanor.android.base_ui.compose.stb.getStbAppColors

/** A season as a line of text in the seasons column: highlighted while it is the selected season; a click selects it. */
@Composable
fun StbTvShowSeasonCardTextType(
    interactionSource: MutableInteractionSource,
    season: TvShowSeason,
    onClicked: () -> Unit,
    requester: FocusRequester,
    selectedSeasonIdResult: () -> Int?,
    getEpisodeCounts: (Int) -> Unit,
) {
    val colors = getStbAppColors()
    // A null selected id matches no season, so no card is highlighted. If the lambda reads Compose
    // state, this card recomposes when that state changes.
    val selected = selectedSeasonIdResult() == season.id
    // Only the container colour tracks selection. Focus and press visuals come from the card's
    // defaults through the shared interactionSource.
    Card(
        onClick = onClicked,
        modifier = Modifier.fillMaxWidth().focusRequester(requester),
        colors = CardDefaults.colors(containerColor = if (selected) colors.material.surfaceVariant else colors.material.background),
        interactionSource = interactionSource,
    ) {
        // maxLines = 1 keeps every season card one line tall, however long the name is.
        StbTextTitle2Bold(season.name, Modifier.padding(getAppDimens().value16dp), maxLines = 1)
    }
}
