/*
 * Holds the active state of the mobile seek bar; it adds a duration and an on-demand flag to the
 * fields it passes to MobileBarState.
 */
package com.tordanor.media_ui.compose.entity

import kotlin.ranges.ClosedFloatingPointRange

/**
 * userBarState has this same nullable type, so one active state can nest another.
 */
data class MobileBarStateActive(
    override val currentValue: Long,
    override val isSeekEnable: Boolean,
    val duration: Long,
    override val barRange: ClosedFloatingPointRange<Float>,
    override val userBarState: MobileBarStateActive?,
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
     * Labels the value Active and lists every field; userBarState is shown as null or as its own
     * nested text.
     */
    override fun toString(): String =
        "Active(currentValue=$currentValue, isSeekEnable=$isSeekEnable, duration=$duration, " +
            "barRange=$barRange, userBarState=$userBarState, isLiveLikeOnDemand=$isLiveLikeOnDemand, " +
            "rewindRange=$rewindRange, isOnDemand=$isOnDemand, offset=$offset, timeHasPassed=$timeHasPassed)"
}
