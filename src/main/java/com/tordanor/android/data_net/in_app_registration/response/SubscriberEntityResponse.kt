/*
 * Gson model for a subscriber entry: an id, a numeric time value and a time period string, each
 * nullable.
 */
package com.tordanor.android.data_net.in_app_registration.response

import com.google.gson.annotations.SerializedName

data class SubscriberEntityResponse(
        @SerializedName("id") val id: String? = null,
        @SerializedName("time_value") val timeValue: Long? = null,
        @SerializedName("time_period") val timePeriod: String? = null
)
