/*
 * Describes seek bar state as a sealed hierarchy: Active holds position, range, progress, rewind
 * speed and direction plus seek and offset fields, and Empty is a single fixed default.
 */
package com.tordanor.media_ui.compose.stb.seek_bar

import kotlin.ranges.ClosedFloatingPointRange

sealed class StbBarState(
    open val currentValue: Long,
    open val rewindDuration: Long,
    open val barRange: ClosedFloatingPointRange<Float>,
    open val userBarState: StbBarState?,
    open val speedFactor: Int,
    open val progressPercent: Float,
    open val isOnDemand: Boolean,
    open val duration: Long?,
    open val isLiveLikeOnDemand: Boolean,
    open val direction: RewindDirection,
) {
    /**
     * Only Active carries isSeekEnable and offset, so code holding a StbBarState must check for
     * Active before it can read them.
     */
    data class Active(
        override val currentValue: Long,
        val isSeekEnable: Boolean,
        override val rewindDuration: Long,
        override val barRange: ClosedFloatingPointRange<Float>,
        override val userBarState: StbBarState?,
        override val speedFactor: Int,
        override val progressPercent: Float,
        override val isOnDemand: Boolean,
        override val duration: Long?,
        override val isLiveLikeOnDemand: Boolean,
        override val direction: RewindDirection,
        val offset: Float,
    ) : StbBarState(
        currentValue, rewindDuration, barRange, userBarState, speedFactor, progressPercent, isOnDemand, duration, isLiveLikeOnDemand, direction
    )

    /**
     * Empty has a zero-width 0f..0f range, speed factor 1, null duration and RewindDirection.None;
     * as a data object it compares equal only to itself.
     */
    data object Empty : StbBarState(0, 0, 0f..0f, null, 1, 0f, false, null, isLiveLikeOnDemand = false, RewindDirection.None)
}
