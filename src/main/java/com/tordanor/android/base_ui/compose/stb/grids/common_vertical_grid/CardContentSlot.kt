package com.tordanor.android.base_ui.compose.stb.grids.common_vertical_grid

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester

import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_ui.compose.stb.grids.base_list_screen_grid.StbBaseListScreenStateListener

/**
 * Hands contentData a slot that draws BundleItemPreviewContent with the same requester,
 * interaction source and index as the card, so the preview reads the same focus and interaction
 * state.
 */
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
