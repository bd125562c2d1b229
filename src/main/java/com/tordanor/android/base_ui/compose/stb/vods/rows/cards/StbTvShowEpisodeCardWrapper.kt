/*
 * Captures the arguments of an episode card in an object whose invoke renders StbTvShowEpisodeCard
 * with them, so an instance can go into any slot that takes a @Composable () -> Unit. Nothing is
 * computed or changed on the way: each of the fifteen fields is forwarded under the parameter name
 * of the same spelling.
 */
package com.tordanor.android.base_ui.compose.stb.vods.rows.cards

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester

import com.tordanor.android.base_core.domain.content_set.PriceSettings
import com.tordanor.android.base_core.domain.content_set.PurchaseInfo

internal class StbTvShowEpisodeCardWrapper(
    private val logoUrl: String?,
    private val name: String,
    private val purchaseInfo: PurchaseInfo,
    private val priceSettings: PriceSettings,
    private val isFree: Boolean,
    private val modifier: Modifier,
    private val requester: FocusRequester,
    private val isHeightByWidth: Boolean,
    private val seasonNumber: String?,
    private val episodeNumber: String?,
    private val cardWidth: Dp,
    private val itemClick: () -> Unit,
    private val source: MutableInteractionSource,
    private val length: String?,
    private val position: Long?,
) : @Composable () -> Unit {

    @Composable
    override operator fun invoke() {
        // Arguments are passed by name, so their order here need not match the callee's parameter
        // order. cardWidth is a Dp here, and seasonNumber and episodeNumber stay nullable strings.
        StbTvShowEpisodeCard(
            logoUrl = logoUrl,
            name = name,
            purchaseInfo = purchaseInfo,
            priceSettings = priceSettings,
            isFree = isFree,
            modifier = modifier,
            requester = requester,
            isHeightByWidth = isHeightByWidth,
            seasonNumber = seasonNumber,
            episodeNumber = episodeNumber,
            cardWidth = cardWidth,
            itemClick = itemClick,
            source = source,
            length = length,
            position = position,
        )
    }
}
