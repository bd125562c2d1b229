/*
 * Keeps the text and behaviour arguments of the extended episode view and renders
 * StbTvShowEpisodeExtended with them whenever the object is invoked as a @Composable () -> Unit.
 */
package com.tordanor.android.base_ui.compose.stb.vods.rows.cards

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.domain.tv_show.TvShowEpisode
import com.tordanor.android.base_ui.compose.stb.grids.common_vertical_grid.ListFocusHelper

internal class StbTvShowEpisodeExtendedWrapper(
    private val length: String,
    private val name: String,
    private val description: String,
    private val cardWidth: Dp,
    private val isHeightByWidth: Boolean,
    private val descriptionClick: (item: BaseNameEntity, index: Int) -> Unit,
    private val item: TvShowEpisode,
    private val isNeedBlockLeftRight: Boolean,
    private val listFocusHelper: ListFocusHelper,
    private val index: Int,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Unlike the extended card wrapper, this one carries no click, focus requester or
        // modifier. length, name and description are non-null strings here, and cardWidth is a Dp.
        StbTvShowEpisodeExtended(
            name = name,
            length = length,
            description = description,
            cardWidth = cardWidth,
            isHeightByWidth = isHeightByWidth,
            descriptionClick = descriptionClick,
            item = item,
            isNeedBlockLeftRight = isNeedBlockLeftRight,
            listFocusHelper = listFocusHelper,
            index = index,
        )
    }
}
