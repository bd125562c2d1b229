/*
 * Stores one program cell's item, grid position, pixel dimensions and flow providers, and composes
 * it by forwarding everything to CoilLoader.ProgramBlockCell in constructor order.
 */
package com.tordanor.android.epg_ui.presentation.program_guide

import androidx.compose.runtime.Composable
import com.tordanor.android.base_core.domain.tv_core.epg.EpgItem
import com.tordanor.android.base_ui.compose.CoilLoader
import com.tordanor.android.epg_ui.presentation.program_guide.epg.ProgramGuidePxDimensions
import com.tordanor.android.epg_ui.presentation.stb.compose.GridItem
import kotlinx.coroutines.flow.StateFlow

class ProgramBlockCellLambda(
    private val epgItem: EpgItem,
    private val gridItem: GridItem,
    private val dimensions: ProgramGuidePxDimensions,
    private val index: Int,
    private val isScrolling: () -> Boolean,
    private val globalState: () -> StateFlow<Long>,
    private val timeFlow: () -> StateFlow<Long>,
    private val channelWidth: Int,
) {
    @Composable
    fun Content() {
        // The isScrolling, globalState and timeFlow lambdas are passed along without being called
        // here, so the callee decides when they are read.
        CoilLoader.ProgramBlockCell(
            epgItem,
            gridItem,
            dimensions,
            index,
            isScrolling,
            globalState,
            timeFlow,
            channelWidth
        )
    }
}
