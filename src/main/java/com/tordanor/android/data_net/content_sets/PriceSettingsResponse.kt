/*
 * Gson-mapped price option with its payment method, price, currency, availability period and the
 * content set it refers to. Every field is nullable, so any key missing from the JSON stays null.
 */
package com.tordanor.android.data_net.content_sets

import com.google.gson.annotations.SerializedName

data class PriceSettingsResponse(
    @SerializedName("priceSettingsId") val priceSettingsId: Int?,
    @SerializedName("type") val type: String?,
    @SerializedName("paymentMethod") val paymentMethod: String?,
    @SerializedName("price") val price: String?,
    @SerializedName("currency") val currency: String?,
    @SerializedName("availabilityPeriodLength") val availabilityPeriodLength: Int?,
    @SerializedName("availabilityPeriodTimeUnit") val availabilityPeriodTimeUnit: String?,
    @SerializedName("bundle") val contentSet: ContentSetResponse?,
) {
    /**
     * The nested content set prints through its own toString.
     */
    override fun toString(): String {
        return "PriceSettingsResponse(" +
            "priceSettingsId=$priceSettingsId, " +
            "type=$type, " +
            "paymentMethod=$paymentMethod, " +
            "price=$price, " +
            "currency=$currency, " +
            "availabilityPeriodLength=$availabilityPeriodLength, " +
            "availabilityPeriodTimeUnit=$availabilityPeriodTimeUnit, " +
            "contentSet=$contentSet" +
            ")"
    }
}
