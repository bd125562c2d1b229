/*
 * Serializable timing settings pairing an optional blinking setup with an optional overall display
 * duration in seconds.
 */
package com.tordanor.android.base_core.domain.finger_print

import kotlinx.serialization.Serializable

@Serializable
data class Timing(val blinking: Blinking? = null, val overallDisplayDurationSec: Long? = null) {
    override fun equals(other: Any?): Boolean {
        if (other !is Timing) return false
        // Both fields must match, so two default instances with all nulls are equal.
        return if (this === other) true else this.blinking == other.blinking && this.overallDisplayDurationSec == other.overallDisplayDurationSec
    }
}
