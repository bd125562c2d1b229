/*
 * Copies one entry from each emitted list into the shared intervalItemResult state, choosing it by
 * the index stored in this cell's own interval item.
 */
package com.tordanor.android.epg_ui.presentation.mobile

import androidx.compose.runtime.MutableState

import com.tordanor.android.epg_ui.presentation.mobile.environments.MobileEpgProgramsForInterval

import kotlinx.collections.immutable.PersistentList

internal class MobileProgramBlockCellNewCollector(
    private val item: MobileEpgProgramsForInterval,
    private val intervalItemResult: MutableState<MobileEpgProgramsForInterval?>
) {

    suspend fun collect(list: PersistentList<MobileEpgProgramsForInterval>) {
        // An index past the list's end throws IndexOutOfBoundsException.
        intervalItemResult.value = list[item.intervalItem.index]
    }
}
