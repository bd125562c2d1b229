/*
 * Serializable settings for how something is shown. It holds type, scroll direction, position, MAC
 * and device-id flags, message, font and background, and each field defaults to null so decoding
 * works when it is missing.
 */
package com.tordanor.android.base_core.domain.finger_print

import kotlinx.serialization.Serializable

@Serializable
data class Appearance(
    val type: AppearanceType? = null,
    val direction: ScrollDirections? = null,
    val position: Position? = null,
    val displayMac: Boolean? = null,
    val displayDeviceId: Boolean? = null,
    val message: String? = null,
    val font: Font? = null,
    val background: Background? = null
)
