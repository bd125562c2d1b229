/*
 * Only assigns the new time value to the state; nothing in it suspends.
 */
package com.tordanor.android.epg_ui.presentation.mobile

import androidx.compose.runtime.MutableState

suspend fun MobileEpgExtendingProgramWithForegroundUpdate(
    newValue: TimeStringDto,
    timeDto: MutableState<TimeStringDto>,
) {
    timeDto.value = newValue
}
