/*
 * Holds one immutable snapshot of the guide's focus, timestamps, current interval, start positions
 * of the focused and playing programmes, and PIN status.
 */
package com.tordanor.android.epg_ui.presentation.program_guide.fake_components

import com.tordanor.android.epg_ui.presentation.program_guide.epg.TimeIntervalParams

/**
 * As a data class it gets equality and copy; pinCorrectForChannelId is the only nullable field,
 * and only the last field has a default.
 */
data class StbEpgGlobalState(
    val focusedChannelIndex: Int,
    val isFocusVisible: Boolean,
    val lastVerticalTimeUpdate: Long,
    val lastHorizontalTimeUpdate: Long,
    val currentInterval: TimeIntervalParams,
    val isChannelFocusActive: Boolean,
    val currentFocusProgramStartX: Int,
    val pinCorrectForChannelId: Int?,
    val currentPlayingProgramStartX: Int,
    val currentPlayingProgramStartTime: Long,
    val timeFocused: Long,
    // Set once the PIN is entered for a locked programme that was clicked
    val programClickedForLockedProgram: Boolean = false,
)
