/*
 * Wraps a TV grid of BaseNameEntity cards as one composable that passes every argument unchanged
 * to StbLazyVerticalGridWithDefaultModComposable. Only the names change: list becomes value and
 * listState becomes state. It adds no logic of its own beyond default values for the grid state
 * and the two optional focus flags.
 */
package com.tordanor.android.base_ui.compose.stb.grids.common_vertical_grid

import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.unit.Dp
import androidx.tv.foundation.lazy.grid.TvGridCells
import androidx.tv.foundation.lazy.grid.TvLazyGridState
import androidx.tv.foundation.lazy.grid.rememberTvLazyGridState

import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_ui.compose.stb.grids.base_list_screen_grid.StbBaseListScreenStateListener

import kotlinx.collections.immutable.PersistentList

/**
 * listState defaults to a state remembered at this call site, so scroll position survives
 * recomposition. Callers pass their own TvLazyGridState to read or drive scrolling from outside.
 * isForceEnable and isNeedBlockFocusOnTopPosition default to false.
 */
@Composable
fun StbLazyVerticalGridWithDefaultMod(
    list: PersistentList<BaseNameEntity>,
    screenStateListener: StbBaseListScreenStateListener,
    contentData: @Composable (
        index: Int,
        isFocused: Boolean,
        entity: BaseNameEntity,
        parentScreenFocusRequester: FocusRequester,
        screenStateListener: StbBaseListScreenStateListener,
        selectedSubId: Int) -> Unit,
    cardWidth: Dp,
    cardHeight: Dp,
    contentPaddingVertical: Dp,
    contentPaddingHorizontal: Dp,
    stub: BaseNameEntity,
    itemClick: (BaseNameEntity) -> Unit,
    paddingStart: Dp,
    paddingEnd: Dp,
    listState: TvLazyGridState = rememberTvLazyGridState(),
    selectedSubId: Int,
    gridCells: TvGridCells,
    onExternalKeyEvents: (KeyEvent) -> Boolean,
    itemsPerLine: Int,
    isDefaultBack: Boolean,
    isBundleBtnEnable: Boolean,
    headerComponentsRequester: FocusRequester,
    isForceEnable: Boolean = false,
    isNeedBlockFocusOnTopPosition: Boolean = false,
) {
    // Named arguments keep this long list of same-typed Dp and Boolean parameters from being
    // swapped by position.
    StbLazyVerticalGridWithDefaultModComposable(
        state = listState,
        value = list,
        gridCells = gridCells,
        contentPaddingVertical = contentPaddingVertical,
        contentPaddingHorizontal = contentPaddingHorizontal,
        paddingStart = paddingStart,
        paddingEnd = paddingEnd,
        cardWidth = cardWidth,
        cardHeight = cardHeight,
        stub = stub,
        itemClick = itemClick,
        contentData = contentData,
        screenStateListener = screenStateListener,
        selectedSubId = selectedSubId,
        onExternalKeyEvents = onExternalKeyEvents,
        itemsPerLine = itemsPerLine,
        isDefaultBack = isDefaultBack,
        isBundleBtnEnable = isBundleBtnEnable,
        headerComponentsRequester = headerComponentsRequester,
        isForceEnable = isForceEnable,
        isNeedBlockFocusOnTopPosition = isNeedBlockFocusOnTopPosition
    )

}
