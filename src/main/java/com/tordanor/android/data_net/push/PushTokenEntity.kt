/*
 * Gson writes this pair of required strings, a push token and its provider type, as JSON.
 */
package com.tordanor.android.data_net.push

import com.google.gson.annotations.SerializedName

data class PushTokenEntity(
    @SerializedName("token") val token: String,
    @SerializedName("pushProviderType") val pushProviderType: String,
)
