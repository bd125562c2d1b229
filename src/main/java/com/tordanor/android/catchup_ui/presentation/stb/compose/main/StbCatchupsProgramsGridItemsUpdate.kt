package com.tordanor.android.catchup_ui.presentation.stb.compose.main

import androidx.compose.runtime.MutableState
import kotlinx.collections.immutable.PersistentList
import kotlinx.coroutines.android.awaitFrame
import kotlinx.coroutines.delay
import com.tordanor.android.base_core.domain.tv_core.catchup.CatchupProgramme

// Clears the shown items for one frame and a short pause before showing the new ones
public suspend inline fun StbCatchupsProgramsGridItemsUpdate(items: PersistentList<CatchupProgramme>,
                                                             itemsValue: MutableState<PersistentList<CatchupProgramme>?>): Unit {
  // Waiting a frame first lets the current frame draw before the list is cleared.
  awaitFrame()
  itemsValue.value = null
  // Readers of itemsValue must treat null as an empty grid for at least 100 ms.
  delay(timeMillis = 100)
  itemsValue.value = items
}
