/*
 * QR code data whose identifier, code and expiry text all default to null.
 */
package com.tordanor.android.base_core.domain.login

data class QRCodeDataDTO(
    val qrIdentifier: String? = null,
    val qrCode: String? = null,
    val expirationDatetime: String? = null,
)
