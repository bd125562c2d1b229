package com.tordanor.android.base_ui.compose.stb.grids

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.focus.FocusRequester
import com.tordanor.android.base_ui.compose.common.entity.FocusHelper
import com.tordanor.android.base_ui.compose.stb.grids.base_list_screen_grid.StbBaseListScreenStateListener

/**
 * The selection of one card of a grid: when the card comes in, it takes the focus if it holds the grid's selected index
 * (or blockDefault), or if isForceEnable and it is the item initialSelectedId; while source has the focus, the card is
 * the grid's selection (index, requester, itemId) in screenStateListener.
 */
@Suppress("UNUSED_PARAMETER")
@Composable
fun StbGridSelectedProvider(
    screenStateListener: StbBaseListScreenStateListener,
    index: Int,
    requester: FocusRequester,
    initialSelectedId: Int?,
    itemId: Int,
    source: MutableInteractionSource,
    isForceEnable: Boolean,
    blockDefault: Boolean,
    withSideEffect: Boolean,
) {
    DisposableEffect(Unit, StbGridSelectedEffect(blockDefault, screenStateListener, index, isForceEnable, itemId, initialSelectedId, requester))
    val isFocused by source.collectIsFocusedAsState()
    LaunchedEffect(isFocused) {
        if (isFocused) screenStateListener.updateSelected(index, FocusHelper(requester, false), itemId, false)
    }
}
