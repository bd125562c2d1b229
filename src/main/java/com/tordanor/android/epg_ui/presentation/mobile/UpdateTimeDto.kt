/*
 * Replaces the value held by the shared TimeStringDto state.
 */
package com.tordanor.android.epg_ui.presentation.mobile

import androidx.compose.runtime.MutableState

suspend fun updateTimeDto(
    timeDto: MutableState<TimeStringDto>,
    newValue: TimeStringDto
) {
    timeDto.value = newValue
}
