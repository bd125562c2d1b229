/*
 * Serializable record that needs only id; every other property falls back to null or false when
 * missing from decoded input.
 */
package com.tordanor.android.base_core.domain.finger_print

import kotlinx.serialization.Serializable

@Serializable
data class Payload(
    val id: String,
    val content: Content? = null,
    val appWide: Boolean = false,
    val timing: Timing? = null,
    val appearance: Appearance? = null,
    val priority: Int? = null
)
