package com.tordanor.android.base_ui.compose.stb.grids.base_list_screen_grid

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.unit.Dp
import androidx.tv.foundation.lazy.grid.TvGridCells
import androidx.tv.foundation.lazy.grid.TvLazyGridState
import androidx.tv.foundation.lazy.grid.TvLazyVerticalGrid
import androidx.tv.material3.Card
import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.paging.PagingSource
import com.tordanor.android.base_ui.compose.common.entity.FocusHelper
import com.tordanor.android.base_ui.compose.common.getAppDimens
import com.tordanor.android.base_ui.compose.stb.CustomFocusManager
import com.tordanor.android.base_ui.compose.stb.StbTextTitle1Bold
import com.tordanor.android.base_ui.compose.stb.grids.common_vertical_grid.BasicPagingHelper

/** The list screen's selection state, opening on selectionPosition; focusManager takes the focused card's requester. */
@Composable
fun rememberedListScreenState(selectionPosition: Int, focusManager: CustomFocusManager? = null): StbBaseListScreenStateListener =
    remember { StbBaseListScreenStateListener(selectionPosition, focusManager ?: CustomFocusManager()) }

/**
 * The TV box's list screen: its name and the extra header content (shown for a bundle that can be bought, or when
 * forced) over a grid of itemsPerLine cards a line over the paged source. D-pad moves the focus from card to card, the
 * focused card becomes the screen state's selection, Enter clicks it (itemClick); the next page loads as cards come into
 * view (missing items show the stub) and keys the grid does not use go to onExternalKeyEvents.
 */
@Suppress("UNUSED_PARAMETER")
@Composable
fun StbBaseListScreenVerticalGridNew(
    source: PagingSource<*>,
    selectedSubId: Int,
    headerName: String?,
    stub: BaseNameEntity,
    itemClick: (BaseNameEntity) -> Unit,
    listState: TvLazyGridState,
    contentCard: @Composable (BaseNameEntity, Modifier, MutableInteractionSource, FocusRequester, @Composable () -> Unit, Int) -> Unit,
    cardWidth: Dp,
    cardHeight: Dp,
    additionalHeaderContent: @Composable (Modifier, FocusRequester) -> Unit,
    screenStateListener: StbBaseListScreenStateListener,
    modifier: Modifier = Modifier,
    onExternalKeyEvents: (KeyEvent) -> Boolean,
    itemsPerLine: Int,
    isBundleBtnEnable: Boolean,
    isForceEnable: Boolean,
) {
    val scope = rememberCoroutineScope()
    val pagingHelper = remember(source) { BasicPagingHelper(source, scope) }
    val items = pagingHelper.content.value
    val headerRequester = remember { FocusRequester() }
    val spacing = getAppDimens().value16dp
    Column(modifier.onKeyEvent(onExternalKeyEvents)) {
        if (!headerName.isNullOrEmpty()) {
            StbTextTitle1Bold(headerName, Modifier.padding(spacing))
        }
        if (isBundleBtnEnable || isForceEnable) {
            additionalHeaderContent(Modifier.focusRequester(headerRequester), headerRequester)
        }
        TvLazyVerticalGrid(
            columns = TvGridCells.Fixed(itemsPerLine),
            state = listState,
            contentPadding = PaddingValues(spacing),
            horizontalArrangement = Arrangement.spacedBy(spacing),
            verticalArrangement = Arrangement.spacedBy(spacing),
        ) {
            items(items.size) { index ->
                val item = items[index] as? BaseNameEntity ?: stub
                LaunchedEffect(index) { source.loadPageIfNeed(index) }
                val interactionSource = remember { MutableInteractionSource() }
                val requester = remember { FocusRequester() }
                val isFocused by interactionSource.collectIsFocusedAsState()
                LaunchedEffect(isFocused) {
                    if (isFocused) screenStateListener.updateSelected(index, FocusHelper(requester, false), item.id, false)
                }
                // the selected card takes the focus when the list is shown (the remote has nothing focused otherwise)
                LaunchedEffect(Unit) { if (index == screenStateListener.listGridPosition.intValue) runCatching { requester.requestFocus() } }
                Card(
                    onClick = { itemClick(item) },
                    modifier = Modifier.size(cardWidth, cardHeight).focusRequester(requester),
                    interactionSource = interactionSource,
                ) {
                    contentCard(item, Modifier.fillMaxSize(), interactionSource, requester, {}, index)
                }
            }
        }
    }
}
