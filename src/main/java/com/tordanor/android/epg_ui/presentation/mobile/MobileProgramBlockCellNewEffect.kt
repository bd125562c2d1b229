/*
 * Effect body for a programme cell. Unless scrolling is in progress when it starts, it collects
 * programsBlockForIntervalResult so that each emission refreshes intervalItemResult.
 */
package com.tordanor.android.epg_ui.presentation.mobile

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.tordanor.android.epg_ui.presentation.mobile.environments.MobileEpgProgramsForInterval
import com.tordanor.android.epg_ui.presentation.mobile.environments.MobileEpgUiItem

import kotlinx.coroutines.flow.collectLatest

internal class MobileProgramBlockCellNewEffect(
    private val epgUIItem: MobileEpgUiItem,
    private val isScrollingValue: State<Boolean>,
    private val item: MobileEpgProgramsForInterval,
    private val intervalItemResult: MutableState<MobileEpgProgramsForInterval?>
) {

    suspend fun run() {
        // Scrolling is read only once, so a true value means no collection until run is called
        // again.
        if (!isScrollingValue.value) {
            epgUIItem.programsBlockForIntervalResult.collectLatest(
                MobileProgramBlockCellNewCollector(item, intervalItemResult)::collect
            )
        }
    }
}
