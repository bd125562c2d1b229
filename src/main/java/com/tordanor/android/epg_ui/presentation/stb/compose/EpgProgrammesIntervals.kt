package com.tordanor.android.epg_ui.presentation.stb.compose

import com.tordanor.android.base_core.DateFormatUtils
import com.tordanor.android.base_core.domain.tv_core.catchup.SmartCatchUpProgrammeItem
import com.tordanor.android.base_core.domain.tv_core.epg.EpgItem
import com.tordanor.android.base_ui.compose.common.entity.HashMapDto
import com.tordanor.android.epg_ui.presentation.program_guide.epg.ProgramGuidePxDimensions
import com.tordanor.android.epg_ui.presentation.program_guide.epg.TimeIntervalParams
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.toPersistentList

/**
 * The cells of one channel row: for each timeline interval (by its index), the channel's programmes inside the grid's
 * time span that run in that interval, by start time. A programme over two intervals stands in both.
 */
fun formEpgProgrammesIntervalsMap(
    epgItem: EpgItem,
    constMap: HashMapDto<String, String>,
    dimensions: ProgramGuidePxDimensions,
    gridStartPoint: Long,
    gridEndPoint: Long,
): Map<Int, List<SmartCatchUpProgrammeItem>> {
    val programmes = epgItem.smartCatchUpProgrammeItems.orEmpty()
        .filter { val p = it.epgProgramme; p != null && p.stopMillis > gridStartPoint && p.startMillis < gridEndPoint }
        .sortedBy { it.epgProgramme!!.startMillis }
    return dimensions.timeLinePositionRanges.filterIsInstance<TimeIntervalParams>().associate { interval ->
        interval.index to programmes.filter {
            it.epgProgramme!!.stopMillis > interval.timeRange.first && it.epgProgramme!!.startMillis < interval.timeRange.last
        }
    }
}

/** The guide's timeline: the half hours from the start of today less the days before to the end of the days after. */
fun formGuideHalfHours(daysPoint: Pair<Int, Int>): PersistentList<Long> {
    val gridStart = DateFormatUtils.formatMillisToMillisOfStartDay(System.currentTimeMillis()) - daysPoint.first * 24L * 60 * 60 * 1000
    return List((daysPoint.first + daysPoint.second + 1) * 48) { gridStart + it * 30L * 60 * 1000 }.toPersistentList()
}
