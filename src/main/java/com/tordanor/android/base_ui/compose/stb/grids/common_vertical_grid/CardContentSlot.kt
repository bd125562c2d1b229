/*
 * Connects a caller-supplied card content lambda to the grid's selection view. CardContentSlot
 * calls contentData with the item, a plain Modifier, the card's interaction source and focus
 * requester, its index, and a slot lambda that draws BundleItemPreviewContent. That preview wraps
 * StbGridSelectedProvider in a Box and passes it the item id along with the same source and
 * requester, so the selection view and the card share one focus.
 */
package com.tordanor.android.base_ui.compose.stb.grids.common_vertical_grid

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester

import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_ui.compose.stb.grids.StbGridSelectedProvider
import com.tordanor.android.base_ui.compose.stb.grids.base_list_screen_grid.StbBaseListScreenStateListener

@Composable
private fun CardContentSlot(
    contentData: @Composable (BaseNameEntity, Modifier, MutableInteractionSource, FocusRequester, @Composable () -> Unit, Int) -> Unit,
    resultItem: BaseNameEntity,
    source: MutableInteractionSource,
    requester: FocusRequester,
    index: Int,
    screenStateListener: StbBaseListScreenStateListener,
    selectedSubId: Int,
    isForceEnable: Boolean,
) {
    // A bare Modifier is passed, so any sizing or padding is left to contentData, and the preview
    // slot is drawn only where and if contentData calls it.
    contentData.invoke(
        resultItem,
        Modifier,
        source,
        requester,
        {
            BundleItemPreviewContent(
                screenStateListener,
                index,
                requester,
                selectedSubId,
                resultItem,
                source,
                isForceEnable,
            )
        },
        index,
    )
}

/** The card's part in the grid's selection: the grid's selected card while it has the focus (StbGridSelectedProvider). */
@Composable
private fun BundleItemPreviewContent(
    screenStateListener: StbBaseListScreenStateListener,
    index: Int,
    requester: FocusRequester,
    selectedSubId: Int,
    resultItem: BaseNameEntity,
    source: MutableInteractionSource,
    isForceEnable: Boolean,
) = Box { StbGridSelectedProvider(screenStateListener, index, requester, selectedSubId, resultItem.id, source, isForceEnable, false, false) }
