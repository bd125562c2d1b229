/*
 * Holds the state shared between the paging job and the grid: the current GridItem, the held row
 * position, the last sampled scroll flag and the scope that update jobs run in. On creation it
 * collects the paging source's linked-page flow on IO and refreshes the grid at the focused
 * channel for each emission.
 */
package com.tordanor.android.epg_ui.presentation.stb.compose

import androidx.compose.runtime.mutableStateOf

import com.tordanor.android.base_core.domain.DefaultDomainScope
import com.tordanor.android.base_core.domain.tv_core.epg.EpgItem
import com.tordanor.android.base_core.paging.PagingSource
import com.tordanor.android.epg_ui.presentation.program_guide.epg.ProgramGuidePxDimensions
import com.tordanor.android.epg_ui.presentation.program_guide.fake_components.EpgGridController
import com.tordanor.android.epg_ui.presentation.program_guide.fake_components.EpgPreviewController

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class EpgPagingHelper(
    val source: PagingSource<EpgItem>,
    gritItemStart: GridItem,
    val dimensions: ProgramGuidePxDimensions,
    scope: CoroutineScope,
    val epgGridController: EpgGridController,
    val epgPreviewController: EpgPreviewController,
) {

    val gridItem = mutableStateOf<GridItem>(gritItemStart)

    /**
     * Centre of the row window of five rows either side that epgPagingEventHelperJob checks.
     */
    var holdPosition = 0
    var isScrollingActive = false
    /**
     * Cancelled and reused by each paging job call; it is separate from the constructor scope,
     * which runs only the collector.
     */
    val updateScope = DefaultDomainScope()
    init {
        scope.launch(Dispatchers.IO) {
            source.linkPageFlow().collect {
                // Newly linked pages are shown in the grid once scrolling has stopped
                if (!isScrollingActive) {
                    epgGridController.refreshGrid(epgGridController.globalEpgState.value.focusedChannelIndex)
                }
            }
        }
    }
}
