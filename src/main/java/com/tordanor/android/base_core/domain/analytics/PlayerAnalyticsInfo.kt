/*
 * An immutable record of details about one played item, where contentUrl alone may be null and
 * contentType is limited to AnalyticsContentType objects.
 */
package com.tordanor.android.base_core.domain.analytics

data class PlayerAnalyticsInfo(
    val contentOpenFrom: String,
    val isTrailer: Boolean,
    val contentProgram: String,
    val isRewind: Boolean,
    val itemId: String,
    val itemName: String,
    val contentUrl: String?,
    val contentType: AnalyticsContentType
)
