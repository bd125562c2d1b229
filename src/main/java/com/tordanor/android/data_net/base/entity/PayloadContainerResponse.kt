package com.tordanor.android.data_net.base.entity

import com.google.gson.annotations.SerializedName

/**
 * The server's envelope: status "OK" on success, otherwise errorCode and message; the data is in payload.
 */
data class PayloadContainerResponse<T>(
    @SerializedName("payload") val payload: T? = null,
    @SerializedName("errorCode") val errorCode: String? = null,
    @SerializedName("message") val message: String? = null,
    @SerializedName("status") val status: String? = null
)
