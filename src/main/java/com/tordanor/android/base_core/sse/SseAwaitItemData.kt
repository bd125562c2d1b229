/*
 * Plain holder for an item id, content type and optional metadata, like SseDataDto but neither
 * serializable nor defaulting metadata.
 */
package com.tordanor.android.base_core.sse

data class SseAwaitItemData(val itemId: Int, val type: SseContentType, val metadata: SseDataMetadata?)
