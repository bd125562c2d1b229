package com.tordanor.android.base_core.domain.finger_print

import kotlinx.serialization.Serializable

/**
 * Model class representing blinking settings with display and pause timings in seconds.
 * This class is serializable and contains optional properties for display and pause durations.
 *
 * @property displaySec The duration in seconds for which the item should be displayed.
 * @property pauseSec The duration in seconds for the pause between displays.
 */
@Serializable
data class Blinking(
    val displaySec: Int? = null,
    val pauseSec: Int? = null
)
