/*
 * Copies the incoming selected date, null included, into the shared mutable state unchanged.
 */
package com.tordanor.android.catchup_ui.presentation.stb.compose.main

import androidx.compose.runtime.MutableState

internal suspend fun stbCatchupsDatesGridSelectedDateEffect(selectedDate: Long?, selectedDateState: MutableState<Long?>) {
    selectedDateState.value = selectedDate
}
