/*
 * Builds one programme cell of the horizontal catch-up grid. For the given index it looks up the
 * programme and gives it its own focus requester and interaction source. It reports that requester
 * upward when the cell is the selected one, and draws a focusable, clickable ProgramCard at the
 * fixed size. Clicks reach the click handler with that programme.
 */
package com.tordanor.android.catchup_ui.presentation.stb.compose.player

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.unit.Dp
import androidx.tv.foundation.lazy.grid.TvLazyGridItemScope
import com.tordanor.android.base_core.domain.tv_core.catchup.CatchupProgramme
import com.tordanor.android.base_ui.compose.stb.ProgramCard
import com.tordanor.android.base_ui.compose.stb.grids.Bg
import com.tordanor.android.base_ui.compose.stb.modifiers.stb_dpad_focusable.StbDpadScales
import com.tordanor.android.base_ui.compose.stb.modifiers.stb_dpad_focusable.stbDpadFocusable
import com.tordanor.android.catchup_ui.presentation.stb.compose.main.StbCatchupProgrammeClickLambda
import kotlinx.collections.immutable.PersistentList

class StbSmartCatchupHorizontalRowItemLambda(val items: PersistentList<CatchupProgramme>,
                                             val selectedRowItemIndex: Int,
                                             val changeSelectedFocusRequesterLambda: Function1<FocusRequester, Unit>,
                                             val width: Dp,
                                             val height: Dp,
                                             val defaultBg: Bg,
                                             val click: Function1<CatchupProgramme, Unit>) {
  @Composable
  public fun invoke(
    scope: TvLazyGridItemScope,
    index: Int,
  ) {
    val item: CatchupProgramme = items.get(index = index)
    // Keying on the programme ties the remembered requester and source to it, so an index that now
    // holds a different programme gets new ones.
    key(item) {
      val focusRequester: FocusRequester = remember {
        FocusRequester()
      }
      val sourceItem: MutableInteractionSource = remember {
        MutableInteractionSource()
      }
      // Keyed on Unit, the effect runs once per entry into composition, so a later change of
      // selectedRowItemIndex alone does not fire it again. With selectedRowItemIndex 3, only the
      // cell at index 3 hands over its requester.
      DisposableEffect(key1 = Unit) {
        // hands the requester of the selected item over to the row
        if (index == selectedRowItemIndex) {
          changeSelectedFocusRequesterLambda(focusRequester)
        }
        onDispose { }
      }
      val modifier = Modifier.width(width).height(height)
          .stbDpadFocusable(source = sourceItem, scales = StbDpadScales(), index = index, bg = defaultBg, requester = focusRequester)
      val indication = LocalIndication.current
      // Remembered per click and item, so recompositions reuse one handler object. Variant 2 falls
      // into the else branch, which also calls click(item).
      val onClick = remember(click, item) {
        StbCatchupProgrammeClickLambda(click, item, 2)
      }
      // The same sourceItem feeds the focus modifier, the click and the card, so interactions
      // emitted through one are seen by the others.
      Box(modifier = modifier.clickable(interactionSource = sourceItem, indication = indication, onClick = onClick)
          .wrapContentWidth()) {
        // A null name shows as an empty string.
        ProgramCard(item.startSec, item.endSec, item.name ?: "", false, Modifier, true, false, false, sourceItem, true, false)
      }
    }
  }
}
