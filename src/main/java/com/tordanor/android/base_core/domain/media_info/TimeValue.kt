/*
 * Normal always reports a timeShift of 0, while Unconfined carries its own shift.
 */
package com.tordanor.android.base_core.domain.media_info

sealed class TimeValue(open val timeShift: Long) {
    data class Normal(val realTime: Long) : TimeValue(0L)
    data class Unconfined(override val timeShift: Long) : TimeValue(timeShift)
}
