/*
 * Replaces the shared QR encoder state with a new encoder built from the current link value and
 * the given height.
 */
package com.tordanor.android.error_feature.presentation.stb.compose

import androidmads.library.qrgenearator.QRGEncoder
import androidx.compose.runtime.MutableState

internal fun createQrEncoder(
    height: Int,
    link: MutableState<String?>,
    qrgEncoder: MutableState<QRGEncoder?>
) {
    qrgEncoder.value = QRGEncoder(link.value, height)
}
