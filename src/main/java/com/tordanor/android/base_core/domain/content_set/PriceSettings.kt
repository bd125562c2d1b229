/*
 * Describes one price option for a content set, able to be passed between Android components as a
 * Parcelable and encoded with kotlinx.serialization.
 */
package com.tordanor.android.base_core.domain.content_set

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Both annotations require PriceType and ContentSet to be parcelable and serializable as well; the
 * price stays a string, and the period unit and content set may be null.
 */
@Parcelize
@Serializable
data class PriceSettings(
    val priceSettingsId: Int,
    val type: PriceType,
    val paymentMethod: String,
    val price: String,
    val currency: String,
    val availabilityPeriodLength: Int,
    val availabilityPeriodTimeUnit: String?,
    val contentSet: ContentSet?
) : Parcelable
