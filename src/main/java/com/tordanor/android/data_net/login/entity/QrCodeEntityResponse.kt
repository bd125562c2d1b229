/*
 * Gson target for a QR login reply. expirationDatetime stays an unparsed string, and all three
 * fields stay null when absent.
 */
package com.tordanor.android.data_net.login.entity

import com.google.gson.annotations.SerializedName

data class QrCodeEntityResponse(
    @SerializedName("qrIdentifier") var qrIdentifier: String? = null,
    @SerializedName("qrCode") var qrCode: String? = null,
    @SerializedName("expirationDatetime") var expirationDatetime: String? = null
)
