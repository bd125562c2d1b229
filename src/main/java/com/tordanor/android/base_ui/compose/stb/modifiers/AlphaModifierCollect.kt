/*
 * Waits 200 ms after a grid-selection state arrives, then sets the shared visibility flag to true.
 */
package com.tordanor.android.base_ui.compose.stb.modifiers

import androidx.compose.runtime.MutableState
import com.tordanor.android.base_ui.compose.stb.base_details_screen.FakeFocusDetailsScreenState
import kotlinx.coroutines.delay

internal suspend fun collectGridSelection(
  item: FakeFocusDetailsScreenState,
  index: Int,
  isVisible: MutableState<Boolean>,
) {
  when (item.currentSelectedGridIndex == index) {
    true -> delay(200L)
    false -> delay(200L)
  }
  // Reached only if the delay is not cancelled first.
  isVisible.value = true
}
