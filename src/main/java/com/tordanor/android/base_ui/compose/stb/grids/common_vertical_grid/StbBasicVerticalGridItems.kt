/*
 * Supplies the content of a TV lazy grid, turning each entry of the list into one grid item. Each
 * item is drawn through the given card slot with its own interaction source and focus requester,
 * and ContainerBoxContent is its inner content. The class is itself the grid scope lambda, so it
 * can be passed wherever a TvLazyGridScope block is expected.
 */
package com.tordanor.android.base_ui.compose.stb.grids.common_vertical_grid

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import androidx.tv.foundation.lazy.grid.TvLazyGridScope
import androidx.tv.foundation.lazy.grid.items

import com.tordanor.android.base_ui.compose.common.entity.ListDto
import com.tordanor.android.base_ui.compose.stb.grids.base_list_screen_grid.StbBaseListScreenStateListener

internal class StbBasicVerticalGridItems(
    private val items: ListDto,
    private val cardItem: CardItem,
    private val isHeightByWidth: Boolean,
    private val screenStateListener: StbBaseListScreenStateListener,
    private val selectedSubId: Int,
    private val isForceEnable: Boolean,
    private val blockDefault: Boolean
) : (TvLazyGridScope) -> Unit {
    override fun invoke(gridScope: TvLazyGridScope) {
        gridScope.items(items.data.size) { itemIndex ->
            val item = items.data[itemIndex]
            // Keying on the entity ties the remembered source and requester to that entity rather
            // than to its position when the list changes.
            key(item) {
                val cardInteractionSource = remember { MutableInteractionSource() }
                // Both the card slot and ContainerBoxContent get this one remembered requester, so
                // they act on the same focus target.
                val cardFocusRequester = remember { FocusRequester() }

                cardItem.invoke(
                    cardInteractionSource,
                    item,
                    cardFocusRequester,
                    isHeightByWidth,
                    itemIndex,
                    // Card content is kept across recompositions until the selection or flags change
                    remember<@Composable () -> Unit>(selectedSubId, isForceEnable, blockDefault) {
                        {
                            ContainerBoxContent(
                                screenStateListener = screenStateListener,
                                itemIndex = itemIndex,
                                cardFocusRequester = cardFocusRequester,
                                selectedId = selectedSubId,
                                item = item,
                                cardInteractionSource = cardInteractionSource,
                                isForceEnable = isForceEnable,
                                blockDefault = blockDefault
                            )
                        }
                    }
                )
            }
        }
    }
}
