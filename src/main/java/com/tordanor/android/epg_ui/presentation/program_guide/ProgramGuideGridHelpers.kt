package com.tordanor.android.epg_ui.presentation.program_guide

/** The x of a time [millis] after the grid's start, on a timeline of one [hourWidth] a half hour. */
fun gridXPositionHelper(millis: Long, hourWidth: Float): Float = millis * hourWidth / HALF_HOUR_MILLIS

/** A timeline label at [hour] gives way to the current time marker while [time] is near it. */
fun checkIsTimeLineVisible(hour: Long, time: Long): Boolean = time !in hour - HALF_HOUR_MILLIS / 6..hour + HALF_HOUR_MILLIS / 3

private const val HALF_HOUR_MILLIS = 30 * 60 * 1000L
