/*
 * Serializable item payload whose metadata defaults to null, so decoding accepts input without
 * that field.
 */
package com.tordanor.android.base_core.sse

import kotlinx.serialization.Serializable

@Serializable
data class SseDataDto(val itemId: Int, val type: SseContentType, val metadata: SseDataMetadata? = null)
