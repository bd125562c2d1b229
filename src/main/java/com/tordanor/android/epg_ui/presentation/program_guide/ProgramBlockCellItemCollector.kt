/*
 * Ignores the emitted index, null included. On each emission it copies this channel's entry from
 * programmesCellsMap.data into the cells state that ProgramBlockCell reads.
 */
package com.tordanor.android.epg_ui.presentation.program_guide

import androidx.compose.runtime.MutableState

import com.tordanor.android.epg_ui.presentation.stb.compose.GridItem

class ProgramBlockCellItemCollector (
    private val gridItem: GridItem,
    private val channelIndex: Int,
    private val epgProgrammesCells : MutableState<Map<Int, List<*>>?>) :
  suspend (Int?) -> Unit {
    override suspend fun invoke(index: Int?) {
        epgProgrammesCells.value = gridItem.programmesCellsMap.data[channelIndex]
    }
}
