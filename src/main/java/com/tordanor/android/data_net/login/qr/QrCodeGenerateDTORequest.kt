/*
 * Gson request body with deviceModel, serialNumber, macAddress, Int height and width, and
 * deviceFirmware, which is the only nullable field; each JSON key equals its property name.
 */
package com.tordanor.android.data_net.login.qr

import com.google.gson.annotations.SerializedName

data class QrCodeGenerateDTORequest(
    @SerializedName("deviceModel") val deviceModel: String,
    @SerializedName("deviceFirmware") val deviceFirmware: String?,
    @SerializedName("serialNumber") val serialNumber: String,
    @SerializedName("macAddress") val macAddress: String,
    @SerializedName("height") val height: Int,
    @SerializedName("width") val width: Int
)
