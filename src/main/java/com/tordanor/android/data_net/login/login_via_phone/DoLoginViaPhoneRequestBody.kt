/*
 * Gson request body with id, code, serialNumber and macAddress, each sent under the JSON key equal
 * to its property name; every field may be null.
 */
package com.tordanor.android.data_net.login.login_via_phone

import com.google.gson.annotations.SerializedName

data class DoLoginViaPhoneRequestBody(
    @SerializedName("id")
    val id: String?,
    @SerializedName("code")
    val code: String?,
    @SerializedName("serialNumber")
    val serialNumber: String?,
    @SerializedName("macAddress")
    val macAddress: String?,
)
