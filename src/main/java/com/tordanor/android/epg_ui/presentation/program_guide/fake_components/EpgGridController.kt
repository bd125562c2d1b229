/*
 * Keeps the shared focus and clock state of a programme guide grid and moves the grid and a
 * preview panel to match it. The constructor picks a starting interval from the initial horizontal
 * offset and seeds a StateFlow of global state. It also starts a job that, each tick, publishes
 * the time and refreshes the preview when the airing programme changes. Channel moves come in
 * through updateFocusedChannelIndex and interval moves through updateHorizontalValues. Each
 * rewrites the state before calling previewFocusedProgramme, which reads that new state, and
 * scrolling is launched on the given scope afterwards.
 */
package com.tordanor.android.epg_ui.presentation.program_guide.fake_components

import androidx.compose.ui.Alignment
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.geometry.Offset

import com.tordanor.android.base_core.DateFormatUtils
import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.media_info.launchPeriodicAsync
import com.tordanor.android.base_core.domain.tv_core.catchup.SmartCatchUpProgrammeItem
import com.tordanor.android.base_core.domain.tv_core.epg.EpgItem
import com.tordanor.android.base_core.qa.SPlog
import com.tordanor.android.base_ui.compose.StbLogoController
import com.tordanor.android.epg_ui.presentation.program_guide.epg.ProgramGuideState
import com.tordanor.android.epg_ui.presentation.program_guide.epg.TimeIntervalParams
import com.tordanor.android.epg_ui.presentation.stb.compose.GridItem

import kotlinx.collections.immutable.PersistentList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * gridItem is a var, so every lookup below reads whichever grid data is assigned at the time of
 * the call.
 */
class EpgGridController(
    private val initialFocusedChannelIndex: Int,
    internal val programGuideState: ProgramGuideState,
    private val scope: CoroutineScope,
    private val channelWidth: Int,
    internal val intervals: PersistentList<TimeIntervalParams>,
    private val initialOffset: Offset,
    internal var gridItem: GridItem,
    private val logoController: StbLogoController?,
    private val updateSelectItem: (EpgItem) -> Unit,
    private val epgPreviewController: EpgPreviewController?,
    internal val previewFocusRequester: FocusRequester?,
    internal val onAction: (Action) -> Unit,
) {

    /**
     * Internal and mutable, so other code in the module can also write this state besides the
     * methods here.
     */
    internal val _globalEpgState: MutableStateFlow<StbEpgGlobalState>
    val globalEpgState: StateFlow<StbEpgGlobalState>

    // для рашета текущего времени каждую минуту
    private val _currentTimeFlow: MutableStateFlow<Long>
    val currentTimeStateFlow: StateFlow<Long>

    init {
        // With initialOffset.x of 1000 and channelWidth of 200, the interval whose xRange contains
        // 1200 is chosen. If none contains it, the first one is used, and an empty intervals list
        // makes first() throw.
        val defaultInterval = intervals.find { interval ->
            interval.xRange.contains(initialOffset.x.toInt() + channelWidth)
        } ?: intervals.first()
        // Plain indexing, so an initialFocusedChannelIndex outside epgItems throws during
        // construction.
        epgPreviewController?.updatePreviewItem(gridItem.epgItems[initialFocusedChannelIndex])

        // Arguments are positional, so their order must match the StbEpgGlobalState constructor.
        // Both offset arguments start at initialOffset.x, and the last one is the start of the
        // chosen interval.
        _globalEpgState =
            MutableStateFlow(
                StbEpgGlobalState(
                    initialFocusedChannelIndex,
                    false,
                    0L,
                    0L,
                    defaultInterval,
                    false,
                    initialOffset.x.toInt(),
                    null,
                    initialOffset.x.toInt(),
                    0L,
                    defaultInterval.timeRange.first
                )
            )
        globalEpgState = _globalEpgState

        _currentTimeFlow = MutableStateFlow(System.currentTimeMillis())
        currentTimeStateFlow = _currentTimeFlow

        scope.launch(Dispatchers.IO) {
            launchPeriodicAsync(DateFormatUtils.ONE_MINUTE, {
                // update current time display every minute
                val time = System.currentTimeMillis()
                _currentTimeFlow.value = time
                val previewEpgItem = epgPreviewController?.previewEpgItem?.value
                // Shadows the constructor's defaultInterval and serves only as a check that the
                // current time falls inside one of the intervals.
                val defaultInterval = intervals.find { interval ->
                    interval.timeRange.contains(time)
                }
                if (defaultInterval != null && previewEpgItem != null) {
                    // A programme counts as airing when it starts strictly before now and stops
                    // strictly after. A missing start becomes Long.MAX_VALUE and a missing stop
                    // becomes 0, so programmes without times never match.
                    val newProgramm =
                        previewEpgItem.smartCatchUpProgrammeItems?.find {
                            (it.epgProgramme?.startMillis ?: Long.MAX_VALUE) < time &&
                                (it.epgProgramme?.stopMillis ?: 0) > time
                        }
                    // The preview is redone only when the airing programme differs from the last
                    // one by timeForSort. When nothing airs, newProgramm is null, which still
                    // differs from a non-null previous programme.
                    if (epgPreviewController != null && epgPreviewController.lastPreviewProgramme?.timeForSort != newProgramm?.timeForSort) {
                        epgPreviewController.previewEpgItem.value
                            ?.let { epgItem ->
                                epgPreviewController.updatePreviewItem(epgItem)
                                epgPreviewController.lastPreviewProgramme = newProgramm
                                epgPreviewController.changePreviewProgrammeState(
                                    newProgramm,
                                    false,
                                )
                            }
                        // Stamping lastVerticalTimeUpdate with the current time makes
                        // updateFocusedChannelIndex ignore a channel change made within the same
                        // millisecond.
                        _globalEpgState.update {
                            it.copy(
                                currentPlayingProgramStartTime = newProgramm?.date ?: 0,
                                lastVerticalTimeUpdate = System.currentTimeMillis(),
                            )
                        }
                    }
                }
            }, DateFormatUtils.ONE_MINUTE)
        }
    }

    /**
     * Looks in the focused channel's cells for the current interval. If a programme airs now,
     * focus moves to its start. isFocusVisible is set to fixToStart either way, and the preview is
     * then refreshed from the new state.
     */
    fun updateFocusItem(fixToStart: Boolean = false) {
        val channelTimeProgrammes =
            gridItem.programmesCellsMap.data.get(globalEpgState.value.focusedChannelIndex)?.get(globalEpgState.value.currentInterval.index)
        val cur = System.currentTimeMillis()
        val curProgramm =
            channelTimeProgrammes?.firstOrNull {
                (it.epgProgramme?.startMillis ?: Long.MAX_VALUE) < cur && (it.epgProgramme?.stopMillis ?: 0) > cur
            }
        if (curProgramm != null) {
            _globalEpgState.value = globalEpgState.value.copy(
                isFocusVisible = fixToStart,
                timeFocused = curProgramm.epgProgramme?.startMillis ?: 0
            )
        } else {
            _globalEpgState.value = globalEpgState.value.copy(isFocusVisible = fixToStart)
        }
        previewFocusedProgramme()
    }

    /** The preview shows the programme that holds the focus (the user's choice). */
    private fun previewFocusedProgramme() {
        val state = globalEpgState.value
        // Matches start <= timeFocused < stop, with missing times read as 0. If no cell matches,
        // the preview is left unchanged.
        gridItem.programmesCellsMap.data.get(state.focusedChannelIndex)?.get(state.currentInterval.index)
            ?.firstOrNull { (it.epgProgramme?.startMillis ?: 0) <= state.timeFocused && state.timeFocused < (it.epgProgramme?.stopMillis ?: 0) }
            ?.let { epgPreviewController?.changePreviewProgrammeState(it, true) }
    }

    fun refreshGrid(channelIndex: Int) {
        scope.launch {
            // Waits 300 ms before scrolling to the channel.
            delay(300)
            programGuideState.animateToChannel(channelIndex)
        }
    }

    internal fun updateFocusedChannelIndex(channelIndex: Int, isNeedSnap: Boolean) {
        // Runs only for a different channel and only when the last vertical update is older than
        // now, so repeating the same index does nothing.
        if (globalEpgState.value.lastVerticalTimeUpdate < System.currentTimeMillis() && channelIndex != globalEpgState.value.focusedChannelIndex) {
            val channelTimeProgrammes =
                gridItem.programmesCellsMap.data.get(channelIndex)?.get(globalEpgState.value.currentInterval.index)
            var programm: SmartCatchUpProgrammeItem? =
                channelTimeProgrammes?.firstOrNull {
                    (it.epgProgramme?.startMillis ?: 0) <= globalEpgState.value.timeFocused &&
                        (it.epgProgramme?.stopMillis ?: 0) > globalEpgState.value.timeFocused
                }
            // When no programme covers the focused time, the channel's first cell is used instead.
            if (programm == null && !channelTimeProgrammes.isNullOrEmpty()) {
                programm = channelTimeProgrammes.first()
            }
            // Clamps focus to the interval start. With an interval starting at 1000, a programme
            // starting at 800 gives 1000 and one starting at 1200 gives 1200. With no programme at
            // all, the start reads as 0, so focus becomes 1000.
            val newTimeFocused = when {
                globalEpgState.value.currentInterval.timeRange.first > (programm?.epgProgramme?.startMillis
                    ?: 0) -> {
                    globalEpgState.value.currentInterval.timeRange.first
                }

                else -> programm?.epgProgramme?.startMillis ?: 0
            }
            _globalEpgState.value = globalEpgState.value.copy(
                focusedChannelIndex = channelIndex,
                lastVerticalTimeUpdate = System.currentTimeMillis(),
                timeFocused = newTimeFocused,
            )
            // The preview follows the focused channel
            epgPreviewController?.updatePreviewItem(gridItem.epgItems[channelIndex])
            previewFocusedProgramme()
            // For channel indexes 0 to 4 the logo is shown. From index 5 onward it is hidden.
            logoController?.updateLogoVisibility(channelIndex <= 4)
            scope.launch {
                // With isNeedSnap set, the grid jumps to the channel; otherwise it animates.
                if (!isNeedSnap) programGuideState.animateToChannel(channelIndex) else programGuideState.snapToChannel(channelIndex)
            }
        }
    }

    fun updateHorizontalValues(newInterval: TimeIntervalParams, timeFocused: Long) {
        var oldInterval = globalEpgState.value.currentInterval
        SPlog.d("EEPG", " oldInterval ${oldInterval.globalIndexRange.first} newInterval ${newInterval.globalIndexRange.first} ")
        // The state is written before previewFocusedProgramme so that the preview reads the new
        // interval and time.
        _globalEpgState.value = globalEpgState.value.copy(
            timeFocused = timeFocused,
            currentInterval = newInterval,
        )
        previewFocusedProgramme()
        // Scrolling happens only when the first global index changes, so moving focus within the
        // same interval does not scroll the grid.
        if (oldInterval.globalIndexRange.first != newInterval.globalIndexRange.first) {
            //апдейтим только то, что реально надо апдейтить
            scope.launch {
                programGuideState
                    .animateToItem(
                        index = newInterval.globalIndexRange.first,
                        alignment = Alignment.Start
                    )
            }
        }

    }
}
