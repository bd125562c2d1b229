/*
 * Copies the selected date, null included, into the mutable state without suspending.
 */
package com.tordanor.android.catchup_ui.presentation.mobile.compose.main

import androidx.compose.runtime.MutableState

internal suspend fun mobileCatchupsDatesGridSelectedDateEffect(
    selectedDate: Long?,
    resultSelectedDate: MutableState<Long?>,
) {
    resultSelectedDate.value = selectedDate
}
