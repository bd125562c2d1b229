/*
 * Tracks focus, pin and playback-offset state for one guide program cell and exposes it as Compose
 * State. Construction launches coroutines on the Main dispatcher. When the item can be locked, one
 * coroutine watches the last enabled pin-code id. Another collects the global guide state and
 * derives this cell's values from its channel index, time range and channel id. Both coroutines
 * write the same focused-param state, so each builds a new value from the current one.
 */
package com.tordanor.android.epg_ui.presentation.program_guide.fake_components

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf

import com.tordanor.android.base_core.PinCodeLockedUtils
import com.tordanor.android.epg_ui.presentation.program_guide.epg.TimeIntervalParams

import kotlin.reflect.KFunction0

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class StbEpgItemStateControllerInterval constructor(
    scope: CoroutineScope,
    private val epgGlobalStateProvider: KFunction0<Flow<StbEpgGlobalState>>,
    private val item: TimeIntervalParams,
    private val channelIndex: Int,
    private val isItemCanBeLocked: Boolean,
    private val channelId: Int,
) {
    /**
     * Starts unfocused, with time and offset 0 and no pin match, until the first global state
     * arrives.
     */
    private val _focusedParam = mutableStateOf<FocusedParam>(
        FocusedParam(false, 0L, 0, false, false)
    )
    private val _playingParam = mutableStateOf<PlayingParam>(PlayingParam(0))

    val focusedParam: State<FocusedParam> = _focusedParam
    val playingParam: State<PlayingParam> = _playingParam

    init {
        if (isItemCanBeLocked) {
            // The pin flag is true only when the last enabled id equals this channel's id. Focus
            // fields are copied unchanged.
            scope.launch(Dispatchers.Main) {
                PinCodeLockedUtils.INSTANCE.getLastEnabledId().collect { lastId ->
                    val isPinCorrect = isItemCanBeLocked && lastId != null && lastId == channelId

                    val current = _focusedParam.value
                    _focusedParam.value = FocusedParam(current.isFocused, current.timeFocused, current.xParam, isPinCorrect, current.isRowFocused)
                }
            }
        }

        scope.launch(Dispatchers.Main) {
            epgGlobalStateProvider().collectLatest { stbEpgState ->
                val isFocused = stbEpgState.focusedChannelIndex == channelIndex
                        && item.timeRange.contains(stbEpgState.timeFocused)
                        && stbEpgState.isFocusVisible
                        && !stbEpgState.isChannelFocusActive

                // Row focus ignores time and channel-focus mode, so the row can highlight while
                // the cell itself does not.
                val isRowFocused = stbEpgState.focusedChannelIndex == channelIndex
                        && stbEpgState.isFocusVisible

                val isPinCorrect = isItemCanBeLocked &&
                        stbEpgState.pinCorrectForChannelId != null && stbEpgState.pinCorrectForChannelId == channelId

                // Replaces the state only on a real change. A focused cell also updates when focus
                // moves within its range, for example from minute 10 to minute 20. Unfocused cells
                // ignore time moves.
                if (isFocused != _focusedParam.value.isFocused || isRowFocused != _focusedParam.value.isRowFocused ||
                    (_focusedParam.value.isFocused && (_focusedParam.value.timeFocused != stbEpgState.timeFocused)) ||
                    isPinCorrect != _focusedParam.value.isPinCorrect
                ) {
                    _focusedParam.value = FocusedParam(isFocused, stbEpgState.timeFocused, stbEpgState.currentFocusProgramStartX, isPinCorrect, isRowFocused)
                }

                // The playing offset is tracked regardless of focus.
                if (_playingParam.value.xParam != stbEpgState.currentPlayingProgramStartX) {
                    _playingParam.value = PlayingParam(stbEpgState.currentPlayingProgramStartX)
                }
            }
        }
    }
}
