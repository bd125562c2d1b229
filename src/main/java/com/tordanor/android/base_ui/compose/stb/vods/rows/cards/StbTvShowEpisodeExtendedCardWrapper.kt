/*
 * Wraps the arguments of an extended episode card in an object that can be used as a @Composable
 * () -> Unit. These include the whole TvShowEpisode item and its index in the list. invoke renders
 * StbTvShowEpisodeExtendedCard with each field passed unchanged and by name.
 */
package com.tordanor.android.base_ui.compose.stb.vods.rows.cards

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester

import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.domain.tv_show.TvShowEpisode
import com.tordanor.android.base_ui.compose.stb.grids.common_vertical_grid.ListFocusHelper

internal class StbTvShowEpisodeExtendedCardWrapper(
    private val source: MutableInteractionSource,
    private val item: TvShowEpisode,
    private val itemClick: () -> Unit,
    private val requester: FocusRequester,
    private val isHeightByWidth: Boolean,
    private val seasonNumber: String?,
    private val cardWidth: Float,
    private val descriptionClick: (item: BaseNameEntity, index: Int) -> Unit,
    private val modifier: Modifier,
    private val isNeedBlockLeftRight: Boolean,
    private val listFocusHelper: ListFocusHelper,
    private val index: Int,
) : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        // cardWidth is a Float here, not a Dp as in the plain episode wrapper. index is forwarded
        // next to descriptionClick, whose signature takes an item and an index, and
        // isNeedBlockLeftRight and listFocusHelper are handed on untouched.
        StbTvShowEpisodeExtendedCard(
            source = source,
            item = item,
            itemClick = itemClick,
            requester = requester,
            isHeightByWidth = isHeightByWidth,
            seasonNumber = seasonNumber,
            cardWidth = cardWidth,
            descriptionClick = descriptionClick,
            modifier = modifier,
            isNeedBlockLeftRight = isNeedBlockLeftRight,
            listFocusHelper = listFocusHelper,
            index = index,
        )
    }
}
