/*
 * Serializable background style with colour, opacity and corner radius, all nullable; only
 * borderRadius can be reassigned.
 */
package com.tordanor.android.base_core.domain.finger_print

import kotlinx.serialization.Serializable

@Serializable
data class Background(
    val color: String? = null,
    val opacity: Int? = null,
    var borderRadius: Float? = null
)
