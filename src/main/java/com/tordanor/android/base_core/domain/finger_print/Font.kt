/*
 * Serializable font settings; size is mutable so it can be rescaled.
 */
package com.tordanor.android.base_core.domain.finger_print

import kotlinx.serialization.Serializable

@Serializable
data class Font(
    val type: String? = null,
    var size: Float? = null,
    val color: String? = null
)
