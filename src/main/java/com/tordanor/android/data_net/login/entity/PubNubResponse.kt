/*
 * Gson target whose JSON key "subscribeKey" is read into the property subscriberKey.
 */
package com.tordanor.android.data_net.login.entity

import com.google.gson.annotations.SerializedName

data class PubNubResponse(
    @SerializedName("publishKey") val publishKey: String? = null,
    @SerializedName("subscribeKey") val subscriberKey: String? = null
)
