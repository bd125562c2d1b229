/*
 * Emits one detected QR code string into the use case's _qrDetected flow.
 */
package com.tordanor.android.settings_core

class DetectedQrCodeEmitter(
    private val suc: SettingsUseCase,
    private val detectedQrCode: String,
) {
    suspend operator fun invoke() {
        suc._qrDetected.emit(detectedQrCode)
    }
}
