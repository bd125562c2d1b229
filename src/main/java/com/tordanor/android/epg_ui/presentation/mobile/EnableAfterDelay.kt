/*
 * Turns the flag off for 100 ms, then back on; cancellation during the delay leaves it off.
 */
package com.tordanor.android.epg_ui.presentation.mobile

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun enableAfterDelay(isEnable: MutableState<Boolean>) {
    isEnable.value = false
    delay(100)
    isEnable.value = true
}
