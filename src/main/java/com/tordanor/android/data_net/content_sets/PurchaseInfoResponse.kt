/*
 * Gson-mapped purchase state for content: a purchase type, an optional rental end and counts of
 * purchased seasons and episodes.
 */
package com.tordanor.android.data_net.content_sets

import com.google.gson.annotations.SerializedName

data class PurchaseInfoResponse(
    @SerializedName("contentPurchaseType") val contentPurchaseType: String,
    @SerializedName("rentedUntil") val rentedUntil: String?,
    @SerializedName("purchasedSeasonsCount") val purchasedSeasonsCount: Int?,
    @SerializedName("purchasedEpisodesCount") val purchasedEpisodesCount: Int?,
) {
    override fun toString(): String {
        return "PurchaseInfoResponse(" +
            "contentPurchaseType=$contentPurchaseType, " +
            "rentedUntil=$rentedUntil, " +
            "purchasedSeasonsCount=$purchasedSeasonsCount, " +
            "purchasedEpisodesCount=$purchasedEpisodesCount" +
            ")"
    }
}
