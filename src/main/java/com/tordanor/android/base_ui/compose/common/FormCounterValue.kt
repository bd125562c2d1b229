package com.tordanor.android.base_ui.compose.common

import com.tordanor.android.base_core.DateFormatUtils
import java.util.concurrent.TimeUnit

/**
 * The countdown to an event's start, now: days, hours, minutes and seconds left (two digits, zero once started),
 * and whether the event has started and whether it has ended.
 */
fun formCounterValue(startTime: String?, endTime: String?): CounterValues {
    val now = System.currentTimeMillis()
    val start = DateFormatUtils.parseFromStringToZDataFormat(startTime ?: "")
    val end = DateFormatUtils.parseFromStringToZDataFormat(endTime ?: "")
    val left = (start - now).coerceAtLeast(0L)
    val days = TimeUnit.MILLISECONDS.toDays(left)
    fun twoDigits(value: Long) = value.toString().padStart(2, '0')
    return CounterValues(
        twoDigits(days),
        twoDigits(TimeUnit.MILLISECONDS.toHours(left) % 24),
        twoDigits(TimeUnit.MILLISECONDS.toMinutes(left) % 60),
        twoDigits(TimeUnit.MILLISECONDS.toSeconds(left) % 60),
        now >= start,
        end in 1..now,
        days < 100,
    )
}
