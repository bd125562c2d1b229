/*
 * Serializable optional show and season ids; each defaults to null, so an empty object decodes.
 */
package com.tordanor.android.base_core.sse

import kotlinx.serialization.Serializable

@Serializable
data class SseDataMetadata(val tvShowId: Int? = null, val seasonId: Int? = null)
