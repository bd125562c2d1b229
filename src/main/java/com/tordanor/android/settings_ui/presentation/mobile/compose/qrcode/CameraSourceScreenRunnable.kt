/*
 * Rebinds the back camera after a paused scan error, restores the normal overlay color and clears
 * the error flag once the preview, capture and analysis use cases are bound again.
 */
package com.tordanor.android.settings_ui.presentation.mobile.compose.qrcode

import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.lifecycle.LifecycleOwner

internal class CameraSourceScreenRunnable(
    private val graphicOverlay: CameraOverlay,
    private val overlayColor: Color,
    private val cameraProvider: ProcessCameraProvider,
    private val lifecycleOwner: LifecycleOwner,
    private val preview: Preview,
    private val imageCapture: ImageCapture,
    private val imageAnalysis: ImageAnalysis,
    private val onError: (Boolean) -> Unit,
) : Runnable {

    override fun run() {
        // This undoes the captured color that was set when the error was reported.
        this.graphicOverlay.setOverlayColor(this.overlayColor.toArgb())
        // DEFAULT_BACK_CAMERA fixes the lens, and all three use cases are bound together to the
        // given lifecycle owner.
        cameraProvider.bindToLifecycle(this.lifecycleOwner, CameraSelector.DEFAULT_BACK_CAMERA, this.preview, this.imageCapture, this.imageAnalysis)
        // This runs only after bindToLifecycle returns; if binding throws, the error flag stays
        // set.
        this.onError.invoke(false)
    }
}
