/*
 * Draws the catch-up player's programme row as a LazyHorizontalGrid with a single row, so cards
 * run left to right at the given height. The row scrolls under the state the caller passes in.
 * Cards, clicks and focus hand-off come from StbSmartCatchupHorizontalRowLambda. It receives the
 * items, the selected index, the requester callback, the card size, a two-part background and the
 * click callback.
 */
package com.tordanor.android.catchup_ui.presentation.stb.compose.player

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyHorizontalGrid
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.unit.Dp
import androidx.tv.foundation.lazy.grid.TvLazyGridState
import com.tordanor.android.base_core.domain.tv_core.catchup.CatchupProgramme
import com.tordanor.android.base_ui.compose.common.getAppDimens
import com.tordanor.android.base_ui.compose.stb.StbColors
import com.tordanor.android.base_ui.compose.stb.grids.Bg
import com.tordanor.android.base_ui.compose.stb.grids.BgValues
import kotlinx.collections.immutable.PersistentList

/**
 * The smart catch-up row: the programmes of [items] in one line of [width] x [height] cards; Enter on one hands it to
 * [click]. The card at [selectedRowItemIndex] hands its focus requester to [changeSelectedFocusRequesterLambda].
 */
@Composable
fun StbSmartCatchupHorizontalRowContent(
    items: PersistentList<CatchupProgramme>,
    state: TvLazyGridState,
    height: Dp,
    click: (CatchupProgramme) -> Unit,
    selectedRowItemIndex: Int,
    modifier: Modifier,
    changeSelectedFocusRequesterLambda: (FocusRequester) -> Unit,
    width: Dp,
) {
    // One corner radius is shared by both background values built below.
    val radius = getAppDimens().value4dp
    // A fixed single row makes this a one-line, horizontally scrolling list whatever the item
    // count.
    LazyHorizontalGrid(
        rows = GridCells.Fixed(1),
        modifier = modifier.height(height),
        state = state,
        horizontalArrangement = Arrangement.spacedBy(getAppDimens().value8dp),
        content = StbSmartCatchupHorizontalRowLambda(
            items, selectedRowItemIndex, changeSelectedFocusRequesterLambda, width, height,
            Bg(BgValues(StbColors.Black800, radius), BgValues(StbColors.DarkBlue, radius)), click,
        ),
    )
}
