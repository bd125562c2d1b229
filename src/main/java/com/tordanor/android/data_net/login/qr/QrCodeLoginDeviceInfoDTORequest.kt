/*
 * Gson request body with a nullable macAddress and a nullable serialNumber, each sent under the
 * JSON key of the same name.
 */
package com.tordanor.android.data_net.login.qr

import com.google.gson.annotations.SerializedName

data class QrCodeLoginDeviceInfoDTORequest(@SerializedName("macAddress") val macAddress: String?, @SerializedName("serialNumber") val serialNumber: String?)
