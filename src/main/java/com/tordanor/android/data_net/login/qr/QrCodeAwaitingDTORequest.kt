/*
 * Gson request body with one non-null qrIdentifier, sent under the JSON key qrIdentifier.
 */
package com.tordanor.android.data_net.login.qr

import com.google.gson.annotations.SerializedName

data class QrCodeAwaitingDTORequest(@SerializedName("qrIdentifier") val qrIdentifier: String)
