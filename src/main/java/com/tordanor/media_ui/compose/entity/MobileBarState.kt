/*
 * Holds the seek bar state of the mobile player as two kinds. The base class declares its fields
 * open, so Active can override each one from its own constructor and pass it up. Empty fixes every
 * field at zero or null.
 */
package com.tordanor.media_ui.compose.entity

import kotlin.ranges.ClosedFloatingPointRange

/** Seek bar state of the mobile player: Empty until a seek controller sets Active. */
sealed class MobileBarState(
    open val currentValue: Long,
    open val isSeekEnable: Boolean,
    open val barRange: ClosedFloatingPointRange<Float>,
    open val userBarState: Active?,
    open val isLiveLikeOnDemand: Boolean,
    open val rewindRange: ClosedFloatingPointRange<Float>,
    open val offset: Long,
    open val timeHasPassed: Long
) {
    /**
     * Has zero values, 0f..0f ranges and no user bar state. The seek bar composable draws its
     * slider only for Active, so Empty shows no bar at all.
     */
    object Empty : MobileBarState(0L, false, 0f..0f, null, false, 0f..0f, 0L, 0L)

    /**
     * Adds duration and isOnDemand, which the base class lacks, so a reader must check for Active
     * before using them.
     */
    data class Active(
        override val currentValue: Long,
        override val isSeekEnable: Boolean,
        val duration: Long,
        override val barRange: ClosedFloatingPointRange<Float>,
        override val userBarState: Active?,
        override val isLiveLikeOnDemand: Boolean,
        override val rewindRange: ClosedFloatingPointRange<Float>,
        val isOnDemand: Boolean,
        override val offset: Long,
        override val timeHasPassed: Long
    ) : MobileBarState(
        currentValue,
        isSeekEnable,
        barRange,
        userBarState,
        isLiveLikeOnDemand,
        rewindRange,
        offset,
        timeHasPassed
    ) {
        /**
         * Prints all ten fields in constructor order. A nested userBarState prints through this
         * same override.
         */
        override fun toString(): String =
            "Active(currentValue=$currentValue, isSeekEnable=$isSeekEnable, duration=$duration, " +
                "barRange=$barRange, userBarState=$userBarState, isLiveLikeOnDemand=$isLiveLikeOnDemand, " +
                "rewindRange=$rewindRange, isOnDemand=$isOnDemand, offset=$offset, timeHasPassed=$timeHasPassed)"
    }
}
