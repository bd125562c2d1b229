package com.tordanor.android.utils

import kotlinx.serialization.json.JsonBuilder

// Lenient JSON settings used when parsing SSE params.
val SseJsonConfig: JsonBuilder.() -> Unit = {
    isLenient = true
    ignoreUnknownKeys = true
}
