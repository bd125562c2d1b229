/*
 * Emits the given QrCameraState into the use case's _qrCameraState flow on each invoke.
 */
package com.tordanor.android.settings_core

import com.tordanor.android.settings_core.SettingsModel.QrCameraState

class QrCameraStateEmitter(
    private val suc: SettingsUseCase,
    private val state: QrCameraState,
) {
    suspend operator fun invoke() {
        suc._qrCameraState.emit(state)
    }
}
