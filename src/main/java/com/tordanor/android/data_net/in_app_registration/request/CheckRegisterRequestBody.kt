/*
 * Request body for checking a registration: device serial and MAC address, chosen credentials and
 * email.
 */
package com.tordanor.android.data_net.in_app_registration.request

import com.google.gson.annotations.SerializedName

/**
 * skipIpCheck is sent as true unless a caller passes false.
 */
data class CheckRegisterRequestBody(
    @SerializedName("serialNumber")
    val serialNumber: String,
    @SerializedName("macAddress")
    val macAddress: String,
    @SerializedName("userName")
    val userName: String,
    @SerializedName("password")
    val password: String,
    @SerializedName("email")
    val email: String,
    @SerializedName("skipIpCheck")
    val skipIpCheck: Boolean = true
)
