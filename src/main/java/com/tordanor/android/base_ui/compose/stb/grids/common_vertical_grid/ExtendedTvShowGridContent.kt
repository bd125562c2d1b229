/*
 * Emits the items of a TV lazy grid of entities, with an optional header as the first item. Each
 * position shows its loaded entity, or the stub while that page is missing. It asks the paging
 * source to load around its index and gives the caller's card its own interaction source and focus
 * requester. A focused card writes its index into listFocusHelper and passes its requester to
 * selectGridRequesterLambda. Two one-shot effects then restore or sync focus once the card has
 * been composed.
 */
package com.tordanor.android.base_ui.compose.stb.grids.common_vertical_grid

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.UiComposable
import androidx.compose.ui.focus.FocusRequester
import androidx.tv.foundation.lazy.grid.TvLazyGridScope

import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.paging.PagingSource
import com.tordanor.android.base_ui.compose.common.entity.FocusHelper

internal fun TvLazyGridScope.ExtendedTvShowGridContent(
    isNeedHeader: Boolean,
    header: @Composable @UiComposable (BaseNameEntity, Boolean, (FocusHelper, BaseNameEntity) -> Unit) -> Unit,
    stub: BaseNameEntity,
    selectGridRequesterLambda: (FocusHelper, BaseNameEntity) -> Unit,
    isHeightByWidth: Boolean,
    itemsState: State<List<BaseNameEntity?>>,
    listFocusHelper: ListFocusHelper,
    source: PagingSource<*>,
    cardItem: @Composable @UiComposable (MutableInteractionSource, BaseNameEntity, FocusRequester, Boolean, Int) -> Unit,
    selectedIndexLambda: () -> Int,
) {
    if (isNeedHeader) {
        item {
            header(
                stub,
                isHeightByWidth,
                selectGridRequesterLambda,
            )
        }
    }
    // The grid itself gets no keys; identity comes from the inner key(resultItem.id), so a
    // position whose stub is replaced by the loaded entity gets a fresh source and requester.
    items(itemsState.value.size, key = null) { index: Int ->
        val resultItem = itemsState.value[index] ?: stub
        // Remembered state is tied to the entity id, not to the grid position
        key(resultItem.id) {
            val interaction = remember { MutableInteractionSource() }
            val isFocused by interaction.collectIsFocusedAsState()
            val requesterByIndex = remember { FocusRequester() }
            // This runs on every recomposition while the card is focused, not only when focus
            // arrives, so both the helper write and the lambda can repeat for the same card.
            if (isFocused) {
                listFocusHelper.lastFocusItemData = FocusItemDataExtendedEpisodes(index, false)
                selectGridRequesterLambda.invoke(
                    FocusHelper(
                        requesterByIndex,
                        false,
                    ),
                    resultItem,
                )
            }
            // With key Unit this starts once per keyed group, using the index and item captured
            // when the group was first composed.
            LaunchedEffect(key1 = Unit) {
                ExtendedTvShowItemEffect(
                    selectedIndexLambda = selectedIndexLambda,
                    index = index,
                    requesterByIndex = requesterByIndex,
                    selectGridRequesterLambda = selectGridRequesterLambda,
                    listFocusHelper = listFocusHelper,
                    isNeedHeader = isNeedHeader,
                    resultItem = resultItem,
                )
            }
            // This is called during composition, so every recomposition of this item sends another
            // request for the same index to the paging source.
            source.loadPageIfNeed(index)
            cardItem.invoke(
                interaction,
                resultItem,
                requesterByIndex,
                isHeightByWidth,
                index,
            )
            // Both effects start only after this composition is applied, in the order written, so
            // ExtendedTvShowItemEffect is launched before this sync.
            LaunchedEffect(key1 = Unit) {
                ExtendedTvShowFocusSync(
                    listFocusHelper,
                    index,
                    requesterByIndex,
                )
            }
        }
    }
}
