/*
 * Fills a TvLazyGridScope with one lazy cell per catch-up programme. Each cell is drawn by a
 * shared StbSmartCatchupHorizontalRowItemLambda built from this object's fields.
 */
package com.tordanor.android.catchup_ui.presentation.stb.compose.player

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.unit.Dp
import androidx.tv.foundation.lazy.grid.TvLazyGridScope
import com.tordanor.android.base_ui.compose.stb.grids.Bg
import com.tordanor.android.base_core.domain.tv_core.catchup.CatchupProgramme
import kotlinx.collections.immutable.PersistentList
import kotlin.jvm.internal.Lambda

class StbSmartCatchupHorizontalRowLambda(val items: PersistentList<CatchupProgramme>,
                                         val selectedRowItemIndex: Int,
                                         val changeSelectedFocusRequesterLambda: Function1<FocusRequester, Unit>,
                                         val width: Dp,
                                         val height: Dp,
                                         val defaultBg: Bg,
                                         val click: Function1<CatchupProgramme, Unit>) : Lambda<Unit>(1), Function1<TvLazyGridScope, Unit> {
  override fun invoke(
    scope: TvLazyGridScope,
  ) {
    // An empty list gives a count of 0 and therefore no cells.
    val count = items.size
    // One item builder is made per invoke and shared by every index, so all cells see the same
    // selected index, sizes, background and click handler.
    val itemContent = StbSmartCatchupHorizontalRowItemLambda(items=items, selectedRowItemIndex=selectedRowItemIndex, changeSelectedFocusRequesterLambda=changeSelectedFocusRequesterLambda, width=width, height=height, defaultBg=defaultBg, click=click)
    // The grid calls this block lazily for each index it lays out, from 0 to count minus 1, with
    // the item scope as receiver.
    scope.items(count = count) { index ->
      itemContent.invoke(this, index)
    }
  }
}
