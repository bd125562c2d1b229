/*
 * Holds a token string and its provider type string as one value.
 */
package com.tordanor.android.base_core.domain.push

data class PushToken(
    val token: String,
    val pushProviderType: String
)
