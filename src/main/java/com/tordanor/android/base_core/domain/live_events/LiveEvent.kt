/*
 * Holds one live event's catalogue, pricing, scheduling and playback data, exposing id and name
 * through BaseNameEntity; latestPosition, purchaseInfo and externalId are var, so they can change
 * after construction.
 */
package com.tordanor.android.base_core.domain.live_events

import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.domain.content_set.PriceSettings
import com.tordanor.android.base_core.domain.content_set.PurchaseInfo

/**
 * Only free, id and locked must be given; times stay unparsed strings, and recordAvailableToTime
 * defaults to an empty string rather than null.
 */
data class LiveEvent(
    val ageRatings: String? = null,
    val endTime: String? = null,
    val free: Boolean,
    override val id: Int,
    val locked: Boolean,
    override val name: String? = null,
    var latestPosition: Long? = null,
    val priceSettings: List<PriceSettings>? = null,
    var purchaseInfo: PurchaseInfo? = null,
    val startTime: String? = null,
    val status: LiveEventStatus? = null,
    val verticalPosterUrl: String? = null,
    val videoPosterUrl: String? = null,
    val description: String? = null,
    val liveRewind: Boolean = false,
    val recorded: Boolean = false,
    val recordAvailableToTime: String = "",
    var externalId: String? = null
) : BaseNameEntity
