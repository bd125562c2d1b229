package com.tordanor.android.base_core.domain.media

/**
 * Where playback stands: position and duration (ms), the rewind offset from live, time passed since
 * the start and how far back a rewind may go. isStableDuration is false while the duration still
 * grows (live); isRuntimeDurationAvailable marks a programme whose end time is known.
 */
data class MediaDataCondition(
    val currentPosition: Long,
    val duration: Long,
    val offsetValue: Long? = null,
    val timeHasPassed: Long = 0L,
    val isLiveLikeOnDemand: Boolean = false,
    val isStableDuration: Boolean = true,
    val rewindDuration: Long = 0L,
    val isRuntimeDurationAvailable: Boolean
)
