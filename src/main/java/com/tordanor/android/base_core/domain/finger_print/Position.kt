/*
 * Serializable pair of optional horizontal and vertical placements, each null when omitted.
 */
package com.tordanor.android.base_core.domain.finger_print

import kotlinx.serialization.Serializable

@Serializable
data class Position(
    val horizontal: HorizontalPosition? = null,
    val vertical: VerticalPosition? = null
)
