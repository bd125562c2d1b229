/*
 * Connects the settings presenter's QR camera state flow to the camera screen by collecting it
 * with a CameraStateCollector built from the given camera objects, colors and error callback.
 */
package com.tordanor.android.settings_ui.presentation.mobile.compose.qrcode

import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.LifecycleOwner

import com.tordanor.android.settings_core.SettingsModel.QrCameraState
import com.tordanor.android.settings_ui.presentation.mobile.MobileSettingsViewModel
import com.tordanor.android.settings_ui.presenter.di.SettingsPresenterImpl

import kotlin.jvm.internal.Ref

/**
 * Suspends for as long as collection runs and returns only when the flow completes or the caller's
 * coroutine is cancelled; the presenter is cast to SettingsPresenterImpl, so any other presenter
 * type throws ClassCastException before collection starts.
 */
internal suspend fun collectQrCameraState(
    viewModel: MobileSettingsViewModel,
    lastQrCameraState: Ref.ObjectRef<QrCameraState?>,
    cameraProvider: ProcessCameraProvider,
    lifecycleOwner: LifecycleOwner,
    preview: Preview,
    graphicOverlay: CameraOverlay,
    capturedColor: Color,
    overlayColor: Color,
    onError: (Boolean) -> Unit,
    imageCapture: ImageCapture,
    imageAnalyzer: ImageAnalysis,
)  {
    (viewModel.presenter as SettingsPresenterImpl).useCase.qrCameraState.collect(
        CameraStateCollector(
            lastQrCameraState, cameraProvider, lifecycleOwner, preview, graphicOverlay,
            capturedColor, overlayColor, onError, imageCapture, imageAnalyzer
        )
    )
}
