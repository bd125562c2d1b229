/*
 * Passes each engine screen state to collectGridSelection, and collectLatest cancels any pending
 * 200 ms wait when a newer state arrives.
 */
package com.tordanor.android.base_ui.compose.stb.modifiers

import androidx.compose.runtime.MutableState
import com.tordanor.android.base_ui.compose.stb.base_details_screen.StbFakeFocusEngine
import kotlinx.coroutines.flow.collectLatest

internal suspend fun observeGridSelection(
  screenStateListener: StbFakeFocusEngine,
  index: Int,
  isVisible: MutableState<Boolean>,
) = screenStateListener.fakeFocusDetailsScreenState.collectLatest {

  collectGridSelection(it, index, isVisible)
}
