/*
 * Builds a QR encoder for the current link into shared state, truncating the size to an integer
 * dimension.
 */
package com.tordanor.android.base_ui.compose.stb.popups

import androidmads.library.qrgenearator.QRGEncoder
import androidx.compose.runtime.MutableState

fun generatePaymentQrCode(
    qrSize: Float,
    link: MutableState<String>,
    qrgEncoder: MutableState<QRGEncoder?>,
) {
    qrgEncoder.value = QRGEncoder(link.value, qrSize.toInt())
}
