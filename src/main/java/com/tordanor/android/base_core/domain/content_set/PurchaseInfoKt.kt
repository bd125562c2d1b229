/*
 * Turns JSON text into a PurchaseInfo, and returns null for null or empty input.
 */
@file:JvmName("PurchaseInfoKt")

package com.tordanor.android.base_core.domain.content_set

import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json

fun deserializePurchaseInfo(serializedStr: String?): PurchaseInfo? {
    if (serializedStr.isNullOrEmpty()) return null
    val json = Json {
        isLenient = true
        ignoreUnknownKeys = true
    }
    // The nullable serializer decodes the JSON literal null to null.
    return json.decodeFromString(PurchaseInfo.serializer().nullable, serializedStr)
}
