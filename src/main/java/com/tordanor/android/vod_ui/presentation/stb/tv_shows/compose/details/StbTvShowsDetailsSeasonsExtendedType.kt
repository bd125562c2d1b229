/*
 * Chooses which card fills the expanded season area at maxWidth: the full season card or the paid
 * header. Both branches get the same remembered focus requester and are always marked selected, so
 * focus and highlight do not depend on which card is shown. Description, click and action
 * callbacks are forwarded unchanged to whichever card is chosen.
 */
package com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.details

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.unit.Dp
import com.tordanor.android.base_core.domain.tv_show.TvShow
import com.tordanor.android.base_core.domain.tv_show.TvShowSeason
import com.tordanor.android.base_core.paging.PagingSource
import com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.player.StbTvShowsExtendedState
import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.isContentAvailable
import kotlin.reflect.KFunction1

@Composable
fun StbTvShowsDetailsSeasonsExtendedType(
    selectGridRequesterLambda: (Int, FocusRequester) -> Unit,
    season: TvShowSeason,
    tvShow: TvShow,
    source: PagingSource<TvShowSeason>,
    maxWidth: Dp,
    onShowExpandedDescriptionLambda: (String, String?) -> Unit,
    updateDetailsContentState: (StbTvShowsExtendedState) -> Unit,
    clickedLambda: (Int) -> Unit,
    dismissState: StbTvShowsExtendedState,
    isNeedClearSelected: Boolean,
    onActionFunc: KFunction1<Action, Unit>,
    isNeedBlockForRightLeftExtendedCard: Boolean
) {
    // Created once and kept across recompositions. When availability changes and the branch swaps,
    // the new card receives this same requester.
    val cardItemFocusRequester: FocusRequester = remember { FocusRequester() }

    // Free shows, and paid shows the user has bought, get the full season card.
    // Anything else gets the paid header, whose clicks go to onActionFunc.
    if (isContentAvailable(tvShow.free, tvShow.purchaseInfo)) {
        StbTvShowsDetailsSeasonExtendedCardItem(
            season = season,
            requester = cardItemFocusRequester,
            selected = true,
            tvShowEntity = tvShow,
            width = maxWidth,
            onShowExpandedDescription = onShowExpandedDescriptionLambda,
            clickedLambda = clickedLambda,
            isNeedBlockForRightLeftExtendedCard = isNeedBlockForRightLeftExtendedCard
        )
    } else {
        // Only onActionFunc reaches this branch. The description and season click callbacks go
        // unused for content that is not available.
        StbTvShowDetailsPaidSeasonCardHeader(
            requester = cardItemFocusRequester,
            selected = true,
            width = maxWidth,
            tvShow = tvShow,
            season = season,
            onActionFunc = onActionFunc
        )
    }
}
