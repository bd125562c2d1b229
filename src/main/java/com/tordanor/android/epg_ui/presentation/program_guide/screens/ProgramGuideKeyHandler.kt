/*
 * Handles remote keys on the program guide grid through the controller: up and down change the
 * focused channel, left and right step to the previous or next programme of that channel, and Back
 * sends focus to the preview. Programmes are looked up in programmesCellsMap by channel index,
 * then by interval index, and the search spills into neighbouring intervals before
 * updateHorizontalValues moves the focus.
 */
package com.tordanor.android.epg_ui.presentation.program_guide.screens

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

import com.tordanor.android.base_core.domain.tv_core.catchup.SmartCatchUpProgrammeItem
import com.tordanor.android.epg_ui.presentation.program_guide.fake_components.EpgGridController

class ProgramGuideKeyHandler(
    private val controller: EpgGridController,
) : (KeyEvent) -> Boolean {

    override fun invoke(event: KeyEvent): Boolean {
        val native = event.nativeKeyEvent
        val keyCode = native.keyCode
        val key = Key(keyCode)

        val globalEpgState = controller.globalEpgState
        val intervals = controller.intervals

        return when (key) {
            Key.DirectionUp -> {
                if (event.type == KeyEventType.KeyDown) {
                    // At the top channel a key-down is returned unhandled, so it reaches the
                    // enclosing handlers; a key-up of Up is always consumed.
                    if (globalEpgState.value.focusedChannelIndex != 0) {
                        controller.updateFocusedChannelIndex(globalEpgState.value.focusedChannelIndex - 1, false)
                        true
                    } else {
                        false
                    }
                } else {
                    true
                }
            }

            Key.DirectionDown -> {
                if (event.type == KeyEventType.KeyDown) {
                    // Stops at the last row of epgItems; the key is consumed even when nothing
                    // moves.
                    if (globalEpgState.value.focusedChannelIndex < controller.gridItem.epgItems.size - 1) {
                        controller.updateFocusedChannelIndex(globalEpgState.value.focusedChannelIndex + 1, false)
                    }
                }
                true
            }

            Key.DirectionLeft -> {
                if (event.type == KeyEventType.KeyDown) {
                    // The focused channel's map keys programme lists by interval index; a missing
                    // channel leaves catChild null.
                    val catChild = (controller.gridItem.programmesCellsMap.data[globalEpgState.value.focusedChannelIndex]
                            as HashMap<*, *>?)

                    val now = (globalEpgState.value.timeFocused)
                    var catItem: SmartCatchUpProgrammeItem? = null
                    // This interval is searched only when the focus lies after its start, for the
                    // programme that began before the focus and ends at or after it: with the
                    // focus at 10:30, a 10:00–10:30 programme matches.
                    if (now > intervals[globalEpgState.value.currentInterval.index].timeRange.first) {
                        catItem = (catChild?.get(intervals[globalEpgState.value.currentInterval.index].index)
                                as List<SmartCatchUpProgrammeItem>?)
                            ?.firstOrNull { (it.epgProgramme?.startMillis ?: 0) < now && now <= (it.epgProgramme?.stopMillis ?: 0) }
                    }

                    var intervalSelect = globalEpgState.value.currentInterval
                    // With no match, fall back to the last programme of the previous interval that ends by the
                    // focus: a long focused programme stands in the earlier intervals too, so it is stepped past.
                    while (catItem == null && 0 < intervalSelect.index) {
                        intervalSelect = intervals[intervalSelect.index - 1]
                        val lastChild = (catChild?.get(intervalSelect.index) as List<SmartCatchUpProgrammeItem>?)
                        // An empty or missing earlier list ends the walk with intervalSelect
                        // already moved back, so the move below lands on that interval's end.
                        if (lastChild?.isNotEmpty() != true) break
                        catItem = lastChild.lastOrNull { (it.epgProgramme?.stopMillis ?: 0) <= now }
                    }
                    // The target is the programme start, raised to the interval start when it
                    // began earlier (09:50 in an interval from 10:00 gives 10:00); with no
                    // programme it is the interval's last time.
                    val offsetLeft = catItem?.epgProgramme?.startMillis
                        ?.let { kotlin.math.max(it, intervalSelect.timeRange.first) }
                        ?: intervalSelect.timeRange.last
                    // In the first interval with nothing found, the focus stays put but the key is
                    // still consumed.
                    if (catItem != null || 0 < intervalSelect.index) {
                        controller.updateHorizontalValues(intervalSelect, offsetLeft)
                    }
                }
                true
            }

            Key.DirectionRight -> {
                if (event.type == KeyEventType.KeyDown) {
                    // A right press from the channel column only clears isChannelFocusActive and
                    // does not move in time.
                    if (globalEpgState.value.isChannelFocusActive) {
                        controller._globalEpgState.value = globalEpgState.value.copy(isChannelFocusActive = false)
                    } else {
                        var intervalSelect = globalEpgState.value.currentInterval
                        var catChild = (controller.gridItem.programmesCellsMap.data[globalEpgState.value.focusedChannelIndex]
                                as HashMap<*, *>?)

                        var catItem = (catChild?.get(globalEpgState.value.currentInterval.index)
                                as List<SmartCatchUpProgrammeItem>?)?.firstOrNull {
                            (it.epgProgramme?.startMillis ?: 0) <= globalEpgState.value.timeFocused && globalEpgState.value.timeFocused < (it.epgProgramme?.stopMillis
                                ?: 0)
                        }
                        // The end of the programme under the focus, or 0 when none covers it; the
                        // next programme is the one running at that end.
                        val end = catItem?.epgProgramme?.stopMillis ?: 0

                        // Searched in the current interval only: for a focused 10:00–10:30
                        // programme, the one covering 10:30 is picked.
                        catItem = (catChild?.get(globalEpgState.value.currentInterval.index)
                                as List<SmartCatchUpProgrammeItem>?)?.firstOrNull { (it.epgProgramme?.startMillis ?: 0) <= end && end < (it.epgProgramme?.stopMillis ?: 0) }

                        // Fall back to the first programme of the next interval that starts at the focused one's
                        // end: a long focused programme stands in the later intervals too, so it is stepped past.
                        while (catItem == null && intervalSelect.index != intervals.lastIndex) {
                            intervalSelect = intervals[intervalSelect.index + 1]
                            val lastChild = (catChild?.get(intervalSelect.index) as List<SmartCatchUpProgrammeItem>?)
                            if (lastChild?.isNotEmpty() != true) break
                            catItem = lastChild.firstOrNull { (it.epgProgramme?.startMillis ?: 0) >= end }
                        }
                        // Unlike the left key, the fallback is the chosen interval's first time,
                        // and a found start is still raised to it.
                        val offsetLeft = catItem?.epgProgramme?.startMillis
                            ?.let { kotlin.math.max(it, intervalSelect.timeRange.first) }
                            ?: intervalSelect.timeRange.first
                        if (catItem != null || intervalSelect.index != intervals.lastIndex) {
                            controller.updateHorizontalValues(intervalSelect, offsetLeft)
                        }
                    }
                }
                true
            }

            Key.Back -> {
                if (event.type == KeyEventType.KeyDown) {
                    // A null previewFocusRequester skips the call, and any exception from
                    // requestFocus is dropped, so Back is consumed either way.
                    try {
                        controller.previewFocusRequester?.requestFocus()
                    } catch (ignored: Exception) {
                    }
                }
                true
            }

            else -> {
                false
            }
        }
    }
}
