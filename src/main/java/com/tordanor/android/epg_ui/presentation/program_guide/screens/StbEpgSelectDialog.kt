/*
 * In live mode, copies each value from the dialog data's time flow into the given mutable state.
 */
package com.tordanor.android.epg_ui.presentation.program_guide.screens

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.Flow

private suspend fun collectCurrentTime(isLive: Boolean, data: StbEpgDialogData, currentTime: MutableState<Long>) {
    @Suppress("UNCHECKED_CAST")
    if (isLive) (data.timeFlow as () -> Flow<Long>)().collect { currentTime.value = it }
}
