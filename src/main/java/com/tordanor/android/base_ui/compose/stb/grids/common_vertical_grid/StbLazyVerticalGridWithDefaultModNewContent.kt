/*
 * Wraps StbLazyVerticalGridWithDefaultModNew and passes every parameter through unchanged and in
 * the same order. It adds no state, defaults or logic of its own, so the grid's behaviour depends
 * entirely on the callee and on what the caller supplies.
 */
package com.tordanor.android.base_ui.compose.stb.grids.common_vertical_grid

import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.unit.Dp
import androidx.tv.foundation.lazy.grid.TvGridCells
import androidx.tv.foundation.lazy.grid.TvLazyGridState

import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.paging.PagingSource
import com.tordanor.android.base_ui.compose.stb.grids.base_list_screen_grid.StbBaseListScreenStateListener

@Composable
internal fun StbLazyVerticalGridWithDefaultModNewContent(
    data: PagingSource<*>,
    screenStateListener: StbBaseListScreenStateListener?,
    contentData: @Composable (
        data: Any?,
        isSelected: Boolean,
        isPlaying: Boolean,
        isChangeable: Boolean,
        cardWidth: Dp,
        cardHeight: Dp,
    ) -> Unit,
    cardWidth: Dp,
    cardHeight: Dp,
    contentPaddingVertical: Dp,
    contentPaddingHorizontal: Dp,
    stub: BaseNameEntity?,
    itemClick: (Any?) -> Unit,
    paddingStart: Dp,
    paddingEnd: Dp,
    listState: TvLazyGridState,
    selectedSubId: Int,
    gridCells: TvGridCells,
    onExternalKeyEvents: (KeyEvent) -> Boolean,
    itemsPerLine: Int,
    isDefaultBack: Boolean,
    isBundleBtnEnable: Boolean,
    headerComponentsRequester: FocusRequester?,
    isForceEnable: Boolean,
    isNeedBlockFocusOnTopPosition: Boolean,
    blockDefault: Boolean,
    withSideEffect: Boolean,
    isNeedIgnoreRequestNavBar: Boolean,
) {
    // Arguments are passed by position, not by name. Many neighbouring parameters share a type
    // (several Dp values, several Booleans), so a swapped pair still compiles but feeds the wrong
    // value.
    StbLazyVerticalGridWithDefaultModNew(
        data,
        screenStateListener,
        contentData,
        cardWidth,
        cardHeight,
        contentPaddingVertical,
        contentPaddingHorizontal,
        stub,
        itemClick,
        paddingStart,
        paddingEnd,
        listState,
        selectedSubId,
        gridCells,
        onExternalKeyEvents,
        itemsPerLine,
        isDefaultBack,
        isBundleBtnEnable,
        headerComponentsRequester,
        isForceEnable,
        isNeedBlockFocusOnTopPosition,
        blockDefault,
        withSideEffect,
        isNeedIgnoreRequestNavBar,
    )
}
