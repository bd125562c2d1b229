/*
 * Holds the state of the mobile program guide grid and moves it between channels. The constructor
 * picks the time interval under the initial horizontal offset and seeds a MutableStateFlow of
 * StbEpgGlobalState from it, alongside the item of the initially focused channel. Two coroutines
 * started in init on the given scope keep a clock flow updated with a one-minute period and, on
 * each emission of PinCodeLockedUtils' last enabled id, unlock the last selected item and flag
 * this in the global state. Callers move the grid through updateFocusedChannelIndex, which
 * forwards to ProgramGuideState.
 */
package com.tordanor.android.epg_ui.presentation.mobile.environments

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Offset

import com.tordanor.android.base_core.DateFormatUtils
import com.tordanor.android.base_core.PinCodeLockedUtils
import com.tordanor.android.base_core.domain.media_info.launchPeriodicAsync
import com.tordanor.android.epg_ui.presentation.program_guide.epg.ProgramGuideState
import com.tordanor.android.epg_ui.presentation.program_guide.epg.TimeIntervalParams
import com.tordanor.android.epg_ui.presentation.program_guide.fake_components.StbEpgGlobalState

import kotlinx.collections.immutable.PersistentList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

internal class MobileEpgController(
    private val initialFocusedChannelIndex: Int,
    private val programGuideState: ProgramGuideState,
    internal val scope: CoroutineScope,
    internal val channelWidth: Int,
    intervals: PersistentList<TimeIntervalParams>,
    val initialOffset: Offset,
    epgUiItemsValue: PersistentList<MobileEpgUiItem>,
) {
    internal val epgUiItems = epgUiItemsValue
    internal val rangeChannels = 0..epgUiItems.size
    /**
     * Needs at least one interval, since first() throws on an empty list; for initialOffset.x =
     * 120.7 and channelWidth = 80 the probed x is 120 + 80 = 200.
     */
    private val _globalEpgState: MutableStateFlow<StbEpgGlobalState> = run {
        // Interval under the left edge of the program area, or the first one if none matches
        val currentTimeInterval = intervals.firstOrNull { it.xRange.contains(initialOffset.x.toInt() + channelWidth) }
            ?: intervals.first()
        MutableStateFlow(
            StbEpgGlobalState(
                initialFocusedChannelIndex,
                true,
                0L,
                0L,
                currentTimeInterval,
                true,
                initialOffset.x.toInt(),
                null,
                initialOffset.x.toInt(),
                0L,
                currentTimeInterval.timeRange.first,
            ),
        )
    }
    /**
     * Returns the mutable flow itself, so readers can also write to it, as the lock collector in
     * init does.
     */
    internal val globalEpgState get() = _globalEpgState
    private val _currentTimeFlow: MutableStateFlow<Long> = MutableStateFlow(System.currentTimeMillis())
    internal val currentTimeStateFlow: MutableStateFlow<Long> get() = _currentTimeFlow

    /**
     * initialFocusedChannelIndex must be a valid index into epgUiItems, or construction throws.
     */
    private val _lastSelectedItem = mutableStateOf(epgUiItems[initialFocusedChannelIndex].resultEpgItem)
    internal val lastSelectedItem get() = _lastSelectedItem

    init {
        scope.launch(Dispatchers.IO) {
            launchPeriodicAsync(
                DateFormatUtils.ONE_MINUTE,
                {
                    currentTimeStateFlow.value = System.currentTimeMillis()
                },
                DateFormatUtils.ONE_MINUTE,
            )
        }

        scope.launch(Dispatchers.Main) {
            PinCodeLockedUtils.INSTANCE.getLastEnabledId().collect {
                // Only a selection that is currently locked gets unlocked and flagged, so later
                // emissions leave an unlocked item unchanged.
                if (_lastSelectedItem.value?.isProgramLocked == true) {
                    _lastSelectedItem.value = _lastSelectedItem.value.copy(isProgramLocked = false)
                    globalEpgState.value = globalEpgState.value.copy(
                        programClickedForLockedProgram = true,
                    )
                }
            }
        }
    }

    /**
     * Snaps when isNeedSnap is true and animates otherwise; the move runs in scope, so callers
     * need not suspend.
     */
    internal fun updateFocusedChannelIndex(isNeedSnap: Boolean, value: Int) {
        scope.launch {
            if (!isNeedSnap) {
                programGuideState.animateToChannel(value)
            } else {
                programGuideState.snapToChannel(value)
            }
        }
    }
}
