/*
 * After the next frame, sets the item state to null, waits 100 ms, then publishes the new list.
 */
package com.tordanor.android.catchup_ui.presentation.mobile.compose.main

import androidx.compose.runtime.MutableState
import com.tordanor.android.base_core.domain.tv_core.catchup.CatchupProgramme
import kotlinx.collections.immutable.PersistentList
import kotlinx.coroutines.android.awaitFrame
import kotlinx.coroutines.delay

suspend fun mobileCatchupsProgramsGridLoadItems(items: PersistentList<CatchupProgramme?>, itemsValue: MutableState<PersistentList<CatchupProgramme?>?>) {
    awaitFrame()
    // Clearing first means observers see null during the 100 ms gap rather than the old list.
    itemsValue.value = null
    delay(100)
    itemsValue.value = items
}
