/*
 * Checks formEpgProgrammesIntervalsMap. It takes a guide item, grid dimensions rounded to pixels
 * for a set of timeline points, and a time window, and answers each programme grouped under the
 * index of every interval it runs in. This is a plain JUnit test with no Android runtime.
 */
package com.tordanor.android.epg_ui

import androidx.compose.ui.unit.Density
import com.tordanor.android.base_core.domain.InternalRecordStatus
import com.tordanor.android.base_core.domain.tv_core.ChannelItem
import com.tordanor.android.base_core.domain.tv_core.catchup.SmartCatchUpProgrammeItem
import com.tordanor.android.base_core.domain.tv_core.epg.BaseEpgProgramme
import com.tordanor.android.base_core.domain.tv_core.epg.EpgItem
import com.tordanor.android.base_core.domain.tv_core.live.BaseChannel
import com.tordanor.android.base_ui.compose.common.entity.HashMapDto
import com.tordanor.android.epg_ui.presentation.program_guide.epg.ProgramGuideDefaults
import com.tordanor.android.epg_ui.presentation.program_guide.epg.ProgramGuideDimensionsKt
import com.tordanor.android.epg_ui.presentation.stb.compose.formEpgProgrammesIntervalsMap
import kotlinx.collections.immutable.toPersistentList
import org.junit.Assert.assertEquals
import org.junit.Test

/** The STB guide grid's rule: a channel's programmes are laid out by timeline interval (two hours, four half-hour points). */
class EpgGuideGridTest {
    private val halfHour = 30 * 60 * 1000L

    private fun programme(start: Long, stop: Long, title: String) = SmartCatchUpProgrammeItem(
        start, null, BaseEpgProgramme("", "", start, stop, "", title, recordStatus = InternalRecordStatus.ABSENT), start,
    )

    @Test
    fun programmesStandInEachIntervalTheyRunInAndNotPastTheGridEnd() {
        // Eight timeline points half an hour apart, from 0 to 3.5 hours. roundToPx turns them into
        // two ranges of four points each, as asserted below.
        val hoursValues = List(8) { it * halfHour }.toPersistentList()
        val dimensions = ProgramGuideDimensionsKt.roundToPx(ProgramGuideDefaults.dimensions, Density(1f), hoursValues)
        val channel = ChannelItem(programmeList = null, channel = BaseChannel(id = 7, name = "Seven", locked = false), catchupItem = null)
        val item = EpgItem(
            7, "Seven", channel,
            listOf(
                programme(3 * halfHour, 5 * halfHour, "film"), programme(0, 2 * halfHour, "news"),
                programme(5 * halfHour, 8 * halfHour, "match"), programme(8 * halfHour, 10 * halfHour, "late"),
            ),
        )

        // The window runs from 0 to 4 hours. Interval 0 (0–2 h) holds news (0–1 h) and film
        // (1.5–2.5 h). Interval 1 (2–4 h) holds film again and match (2.5–4 h). late starts at 4
        // h, the window's end, so it appears in neither.
        val cells = formEpgProgrammesIntervalsMap(item, HashMapDto(HashMap()), dimensions, 0L, 8 * halfHour)

        assertEquals(2, dimensions.timeLinePositionRanges.size)
        assertEquals(listOf("news", "film"), cells[0]?.map { it.epgProgramme?.title })
        assertEquals(listOf("film", "match"), cells[1]?.map { it.epgProgramme?.title })
    }
}
