/*
 * Adapts season and show data to StbTvShowSeasonExtendedCard. From the whole TvShow only
 * backgroundImageUrl is passed on. Every other argument, including the focus requester, selection
 * flag, width and callbacks, goes through unchanged.
 */
package com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.details

import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.unit.Dp
import com.tordanor.android.base_core.domain.tv_show.TvShow
import com.tordanor.android.base_core.domain.tv_show.TvShowSeason

@Composable
fun StbTvShowsDetailsSeasonExtendedCardItem(
    season: TvShowSeason,
    requester: FocusRequester,
    selected: Boolean,
    tvShowEntity: TvShow,
    width: Dp,
    onShowExpandedDescription: (String, String?) -> Unit,
    clickedLambda: (Int) -> Unit,
    isNeedBlockForRightLeftExtendedCard: Boolean
) {
    // Named arguments keep the mapping explicit, and the show entity is reduced to its image URL
    // here, so this call gives the card no other show field.
    StbTvShowSeasonExtendedCard(
        season = season,
        bgrImageURl = tvShowEntity.backgroundImageUrl,
        requester = requester,
        selected = selected,
        width = width,
        onShowExpandedDescription = onShowExpandedDescription,
        clickedLambda = clickedLambda,
        isNeedBlockForRightLeftExtendedCard = isNeedBlockForRightLeftExtendedCard
    )
}
