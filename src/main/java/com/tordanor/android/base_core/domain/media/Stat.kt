package com.tordanor.android.base_core.domain.media

/** One viewing session of a media item: when it started and ended (ms) and how long it really played. */
data class Stat(
    val mediaId: Long,
    val type: MediaStatisticsType?,
    val start: Long,
    var end: Long = start,
    var playedTime: Long = 0L
)
