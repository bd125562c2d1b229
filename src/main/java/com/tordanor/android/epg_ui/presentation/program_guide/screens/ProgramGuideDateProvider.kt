/*
 * Gives the day of the hour column at the guide's horizontal scroll: the scroll offset divided by
 * one hour's pixel width, rounded up, picks an entry of hoursValues, clamped to the last one.
 */
package com.tordanor.android.epg_ui.presentation.program_guide.screens

import com.tordanor.android.base_core.DateFormatUtils
import com.tordanor.android.epg_ui.presentation.program_guide.epg.ProgramGuidePxDimensions
import com.tordanor.android.epg_ui.presentation.program_guide.epg.ProgramGuideState

import kotlinx.collections.immutable.PersistentList

import kotlin.math.ceil

class ProgramGuideDateProvider(
    private val state: ProgramGuideState,
    private val dimensions: ProgramGuidePxDimensions,
    private val hoursValues: PersistentList<Long>,
) : () -> Long? {

    override fun invoke(): Long? {
        // E.g. translateX 250 with a 100 px hour gives ceil(2.5) = 3, so hoursValues[3] is used.
        val index = ceil((state.translateX / dimensions.timelineHourWidth).toDouble()).toInt()

        return if (index <= hoursValues.lastIndex) {
            DateFormatUtils.getDateEpgStartPart(hoursValues[index])
        } else {
            DateFormatUtils.getDateEpgStartPart(hoursValues[hoursValues.lastIndex])
        }
    }
}
