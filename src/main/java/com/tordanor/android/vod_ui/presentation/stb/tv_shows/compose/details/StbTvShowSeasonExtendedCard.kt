/*
 * Draws one season as a wide banner card for the TV show details. The show picture is cropped to
 * fill the card, and the season texts sit at its bottom-left. The caller's requester drives focus,
 * and both the click and the description expansion go back out through callbacks tied to this
 * season.
 */
package com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.details

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import androidx.tv.material3.Card
import com.tordanor.android.base_core.domain.tv_show.TvShowSeason
import com.tordanor.android.base_ui.compose.common.getAppDimens
import com.tordanor.android.base_ui.compose.stb.coil.ImageCoilComponent
import com.tordanor.android.base_ui.compose.stb.coil.LogoUrlDto
import com.tordanor.android.base_ui.compose.stb.vods.rows.cards.StbTvShowSeasonExtended

/**
 * A season as one wide card over the show's picture, with its number, name and description: a click hands the
 * season's id to [clickedLambda], a click on the texts shows the whole description through [onShowExpandedDescription].
 */
@Suppress("UNUSED_PARAMETER")
@Composable
fun StbTvShowSeasonExtendedCard(
    season: TvShowSeason,
    bgrImageURl: String?,
    requester: FocusRequester,
    selected: Boolean,
    width: Dp,
    onShowExpandedDescription: (String, String?) -> Unit,
    clickedLambda: (Int) -> Unit,
    isNeedBlockForRightLeftExtendedCard: Boolean,
) {
    // Height is width × 9/32, so the card is a 32:9 banner. For example, a 640dp card is 180dp
    // tall.
    Card(
        onClick = { clickedLambda(season.id) },
        modifier = Modifier.width(width).height(width * 9f / 32f).focusRequester(requester),
    ) {
        Box(Modifier.fillMaxSize()) {
            // A null url is passed on as an empty string rather than null. Crop fills the whole
            // card and cuts off the picture's overflow.
            ImageCoilComponent(Modifier.fillMaxSize(), LogoUrlDto(bgrImageURl.orEmpty()), ContentScale.Crop)
            Box(Modifier.align(Alignment.BottomStart).padding(getAppDimens().value24dp)) {
                // The texts may take up to 60% of the card's width. The inner callback's two
                // arguments are ignored, and the season's own name and possibly null description
                // are sent instead.
                StbTvShowSeasonExtended(season.name, season.description.orEmpty(), width * 0.6f, false, season, season.displayNumber.orEmpty(),
                    { _, _ -> onShowExpandedDescription(season.name, season.description) }, isNeedBlockForRightLeftExtendedCard)
            }
        }
    }
}
