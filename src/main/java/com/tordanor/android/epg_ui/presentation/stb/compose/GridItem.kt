package com.tordanor.android.epg_ui.presentation.stb.compose

import com.tordanor.android.base_core.ConfigValues
import com.tordanor.android.base_core.domain.tv_core.catchup.SmartCatchUpProgrammeItem
import com.tordanor.android.base_core.domain.tv_core.epg.EpgItem
import com.tordanor.android.base_ui.compose.common.entity.HashMapDto
import com.tordanor.android.epg_ui.presentation.program_guide.epg.ProgramGuidePxDimensions

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

// One row set of the EPG grid; programme cells are built on the IO dispatcher
data class GridItem(
    val hourWidth: Float,
    val constMap: HashMapDto<String, String>,
    val programmesCellsMap: HashMapDto<Int, Map<Int, List<SmartCatchUpProgrammeItem>>>,
    val epgItems: MutableList<EpgItem>,
    val hours2Values: List<Number>,
    var scope: CoroutineScope?,
) {
    internal val _updatedIndex: MutableStateFlow<Int?> = MutableStateFlow(0)
    val updatedIndex: StateFlow<Int?> = _updatedIndex

    fun updateEpgUiItem(
        newItem: EpgItem,
        dimensions: ProgramGuidePxDimensions,
        index: Int,
        constMap: HashMapDto<String, String>,
        hoursValues: List<Number>
    ) {
        // cells of a row are computed only once
        if (newItem.smartCatchUpProgrammeItems != null && programmesCellsMap.data[index] == null) {
            // The first hour value is read as milliseconds, the same unit as the span added below;
            // an empty list throws here.
            val startRangeLimit = hoursValues.first().toLong()
            // Grid end is the start plus the whole configured day span and today in milliseconds; for
            // example, 2 days before plus 5 after adds 8 × 86,400,000 = 691,200,000 ms.
            val endRangeLimit =
                startRangeLimit + (ConfigValues.EPG_RANGE_BEFORE_DAYS + ConfigValues.EPG_RANGE_AFTER_DAYS + 1) * 24L * 60 * 60 * 1000

            // With no scope nothing is built, and the cell entry stays null, so a later call can
            // try again.
            scope?.launch(Dispatchers.IO) {
                programmesCellsMap.data[index] = formEpgProgrammesIntervalsMap(
                    epgItem = newItem,
                    constMap = constMap,
                    dimensions = dimensions,
                    gridStartPoint = startRangeLimit,
                    gridEndPoint = endRangeLimit
                )
                epgItems[index] = newItem
                _updatedIndex.value = index
            }
        }
    }
}
