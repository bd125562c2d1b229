package com.tordanor.android.epg_ui.presentation.program_guide.screens

import androidx.compose.runtime.MutableState

/**
 * Non-live data returns at once, leaving currentTime unchanged.
 */
private suspend fun collectCurrentTime(isLive: Boolean, data: StbEpgDialogData, currentTime: MutableState<Long>) {
    if (isLive) data.timeFlow().collect { currentTime.value = it }
}
