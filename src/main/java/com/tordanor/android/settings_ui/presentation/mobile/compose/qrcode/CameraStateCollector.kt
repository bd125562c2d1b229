/*
 * Reacts to each QR camera state from the settings flow by first recording it in a shared
 * reference. On scan or login success it stops the camera. On a scan error it shows the captured
 * color, reports the error and schedules a rebind. The scheduled runnable is kept so that a later
 * success can cancel it before it restarts the camera.
 */
package com.tordanor.android.settings_ui.presentation.mobile.compose.qrcode

import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.lifecycle.LifecycleOwner

import com.tordanor.android.settings_core.SettingsModel.QrCameraState

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.flow.FlowCollector

internal class CameraStateCollector(
    private val lastQrCameraState: Ref.ObjectRef<QrCameraState?>,
    private val cameraProvider: ProcessCameraProvider,
    private val lifecycleOwner: LifecycleOwner,
    private val preview: Preview,
    private val graphicOverlay: CameraOverlay,
    private val capturedColor: Color,
    private val overlayColor: Color,
    private val onError: (Boolean) -> Unit,
    private val imageCapture: ImageCapture,
    private val imageAnalyzer: ImageAnalysis,
) : FlowCollector<QrCameraState> {

    /**
     * Holds the most recently posted rebind, or null until the first ScanError; removeCallbacks
     * uses it to cancel a rebind that has not yet run.
     */
    private var pendingRebind: Runnable? = null

    override suspend fun emit(value: QrCameraState) {
        // Every state is stored first, including states with no branch below, so the caller's
        // reference always holds the latest value.
        this@CameraStateCollector.lastQrCameraState.element = value
        if (value == QrCameraState.LoginSuccess) {
            graphicOverlay.removeCallbacks(pendingRebind)
            // Unbinding all use cases stops preview and analysis, so no further frames are scanned
            // after login.
            cameraProvider.unbindAll()
        } else if (value == QrCameraState.ScanError) {
            graphicOverlay.setOverlayColor(this@CameraStateCollector.capturedColor.toArgb())
            // Rebind the camera after a short pause so scanning can be retried.
            graphicOverlay.postDelayed(
                CameraSourceScreenRunnable(
                    this@CameraStateCollector.graphicOverlay, this@CameraStateCollector.overlayColor, this@CameraStateCollector.cameraProvider,
                    this@CameraStateCollector.lifecycleOwner, this@CameraStateCollector.preview, this@CameraStateCollector.imageCapture, this@CameraStateCollector.imageAnalyzer,
                    this@CameraStateCollector.onError
                ).also { pendingRebind = it }, 2000L
            )
            // Example: a ScanError at time t sets the error flag at once; at t + 2000 ms the
            // runnable restores overlayColor, rebinds the camera and clears the flag, unless a
            // success state cancels it first.
            this@CameraStateCollector.onError.invoke(true)
        } else if (value is QrCameraState.ScanSuccess) {
            // ScanSuccess is matched by type rather than by equality, and unlike LoginSuccess it
            // also paints the captured color before it stops the camera.
            graphicOverlay.setOverlayColor(this@CameraStateCollector.capturedColor.toArgb())
            graphicOverlay.removeCallbacks(pendingRebind)
            cameraProvider.unbindAll()
        }
    }
}
