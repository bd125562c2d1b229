/*
 * Holds the arguments of a simple image season card and renders StbTvShowSeasonSimpleImageCard
 * with them when invoked as a @Composable () -> Unit.
 */
package com.tordanor.android.base_ui.compose.stb.vods.rows.cards

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.focus.FocusRequester

import com.tordanor.android.base_core.domain.content_set.PriceSettings
import com.tordanor.android.base_core.domain.content_set.PurchaseInfo
import com.tordanor.android.base_core.domain.tv_show.TvShowSeason

internal class StbTvShowSeasonSimpleImageCardWrapper(
    private val logoUrl: String?,
    private val name: String,
    private val purchaseInfo: PurchaseInfo,
    private val priceSettings: PriceSettings,
    private val isFree: Boolean,
    private val requester: FocusRequester,
    private val isHeightByWidth: Boolean,
    private val cardWidth: Dp,
    private val clickedLambda: (season: TvShowSeason) -> Unit,
    private val season: TvShowSeason,
    private val isNeedBlockForRightLeftExtendedCard: Boolean,
) : @Composable () -> Unit {

    @Composable
    override operator fun invoke() {
        // All eleven fields are forwarded by name and unchanged. clickedLambda and season are
        // passed separately, and clickedLambda requires a non-null TvShowSeason, which matches the
        // non-null season field. cardWidth is a Dp here, unlike the Float used by the extended
        // season card.
        StbTvShowSeasonSimpleImageCard(
            logoUrl = logoUrl,
            name = name,
            purchaseInfo = purchaseInfo,
            priceSettings = priceSettings,
            isFree = isFree,
            requester = requester,
            isHeightByWidth = isHeightByWidth,
            cardWidth = cardWidth,
            clickedLambda = clickedLambda,
            season = season,
            isNeedBlockForRightLeftExtendedCard = isNeedBlockForRightLeftExtendedCard,
        )
    }
}
