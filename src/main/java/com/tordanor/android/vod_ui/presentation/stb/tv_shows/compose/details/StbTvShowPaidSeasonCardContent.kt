/*
 * Builds the content for the paid season card, whose button asks for a payment state check of the
 * show and the current season.
 */
package com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.details

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.unit.Dp
import com.tordanor.android.base_core.domain.CommonAction
import com.tordanor.android.base_core.domain.tv_show.TvShow
import com.tordanor.android.base_core.domain.tv_show.TvShowSeason
import com.tordanor.android.base_ui.compose.stb.vods.rows.cards.StbTvShowPaidSeasonCard

/**
 * The click handler is remembered without keys, so one lambda lives per slot. It reads
 * seasonResult.value only when clicked, so the action carries the season selected at that moment
 * rather than at composition.
 */
internal fun stbTvShowPaidSeasonCardContent(
    width: Dp,
    tvShow: TvShow,
    paidCardModifier: Modifier,
    onActionFunc: (CommonAction) -> Unit,
    seasonResult: MutableState<TvShowSeason?>,
): @Composable (
    interactionSource: MutableInteractionSource,
    startFocusRequester: FocusRequester,
    isSeasonSelected: Boolean,
) -> Unit = { interactionSource: MutableInteractionSource,
              startPositionFocusRequester: FocusRequester,
              isSeasonSelected: Boolean ->
    val btnClicked: () -> Unit = remember {
        { onActionFunc.invoke(CommonAction.CheckPaymentStateAction(tvShow = tvShow, season = seasonResult.value)) }
    }
    StbTvShowPaidSeasonCard(startPositionFocusRequester, width, isSeasonSelected, btnClicked, tvShow.backgroundImageUrl, paidCardModifier)
}
