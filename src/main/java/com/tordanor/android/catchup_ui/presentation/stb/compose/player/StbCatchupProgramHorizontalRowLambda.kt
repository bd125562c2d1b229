/*
 * Captures each argument passed to one StbCatchupProgramHorizontalRow call, so that call can be
 * replayed with a fresh composer. The items, click handler, sizes, selected index, modifier and
 * focus-requester callback stay fixed in fields, and only the composer comes from invoke.
 */
package com.tordanor.android.catchup_ui.presentation.stb.compose.player

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.unit.Dp
import com.tordanor.android.base_core.domain.tv_core.catchup.CatchupProgramme
import kotlinx.collections.immutable.PersistentList
import kotlin.jvm.internal.Lambda

class StbCatchupProgramHorizontalRowLambda(val items: PersistentList<CatchupProgramme>,
                                           val click: Function1<CatchupProgramme, Unit>,
                                           val height: Dp,
                                           val selectedRowItemIndex: Int,
                                           val modifier: Modifier,
                                           val changeSelectedFocusRequesterLambda: Function1<FocusRequester, Unit>,
                                           val width: Dp,
                                           val changed: Int) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
  override fun invoke(p1: Composer, p2: Int) {
    // The second invoke argument is not used. The call always gets the stored changed flags with
    // the lowest bit forced on, so 0b0100 becomes 0b0101 before updateChangedFlags normalizes
    // them.
    com.tordanor.android.catchup_ui.presentation.stb.compose.player.StbCatchupProgramHorizontalRow(items=items, click=click, height=height, selectedRowItemIndex=selectedRowItemIndex, modifier=modifier, changeSelectedFocusRequesterLambda=changeSelectedFocusRequesterLambda, width=width, p1, updateChangedFlags(flags = changed.or(other = 0b00000001)))
  }
}
