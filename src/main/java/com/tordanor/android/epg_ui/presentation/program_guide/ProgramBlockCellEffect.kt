/*
 * Effect body started by LaunchedEffect. If the scroll flag is false when it starts, it feeds each
 * gridItem.updatedIndex emission to ProgramBlockCellItemCollector. While scrolling it returns at
 * once.
 */
package com.tordanor.android.epg_ui.presentation.program_guide

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.tordanor.android.epg_ui.presentation.stb.compose.GridItem

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class ProgramBlockCellEffect(
    private val gridItem: GridItem,
    private val isScrollingValue: State<Boolean>,
    private val channelIndex: Int,
    private val epgProgrammesCells : MutableState<Map<Int, List<*>>?>) :
  suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The flag is read once at start and not watched. collectLatest suspends until the flow
        // ends or the effect is cancelled.
        if(!isScrollingValue.value) {  gridItem.updatedIndex.collectLatest(
            ProgramBlockCellItemCollector(
                gridItem = gridItem,
                channelIndex = channelIndex,
                epgProgrammesCells = epgProgrammesCells
            )
        )}
    }
}
