/*
 * Keeps the arguments of one StbSmartCatchupHorizontalRowContent call, including the grid's
 * TvLazyGridState, so Compose can run it again with the composer handed to invoke. The state field
 * passes the same TvLazyGridState instance on every replay, so the scroll position it holds
 * carries over between calls.
 */
package com.tordanor.android.catchup_ui.presentation.stb.compose.player

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.unit.Dp
import androidx.tv.foundation.lazy.grid.TvLazyGridState
import com.tordanor.android.base_core.domain.tv_core.catchup.CatchupProgramme
import kotlinx.collections.immutable.PersistentList
import kotlin.jvm.internal.Lambda

class StbSmartCatchupHorizontalRowContentLambda(val items: PersistentList<CatchupProgramme>,
                                                val state: TvLazyGridState,
                                                val height: Dp,
                                                val click: Function1<CatchupProgramme, Unit>,
                                                val selectedRowItemIndex: Int,
                                                val modifier: Modifier,
                                                val changeSelectedFocusRequesterLambda: Function1<FocusRequester, Unit>,
                                                val width: Dp,
                                                val changed: Int) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
  override fun invoke(p1: Composer, p2: Int) {
    // Whatever int invoke receives is dropped. The changed flags get their lowest bit forced to 1
    // first, so 0b0110 becomes 0b0111 before updateChangedFlags.
    com.tordanor.android.catchup_ui.presentation.stb.compose.player.StbSmartCatchupHorizontalRowContent(items=items, state=state, height=height, click=click, selectedRowItemIndex=selectedRowItemIndex, modifier=modifier, changeSelectedFocusRequesterLambda=changeSelectedFocusRequesterLambda, width=width, p1, updateChangedFlags(flags = changed.or(other = 0b00000001)))
  }
}
