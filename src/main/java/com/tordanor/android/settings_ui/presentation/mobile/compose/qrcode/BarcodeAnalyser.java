/*
 * Throttles CameraX analysis frames to one scan every two seconds, runs ML Kit barcode scanning on
 * each accepted frame, and reports each decoded raw value through the success callback or a scan
 * failure through the error callback. analyze is the only entry point, and lastAnalyzedTimeStamp
 * is the state carried between its calls. Each branch closes the frame's proxy once: at once when
 * the frame is skipped or has no image, or after the scan task completes.
 */
package com.tordanor.android.settings_ui.presentation.mobile.compose.qrcode;

import android.media.Image;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScannerOptions;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.common.InputImage;

import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class BarcodeAnalyser implements ImageAnalysis.Analyzer {
    public final Function1 successCallback;
    public final Function0 errorCallback;
    /**
     * Starts at zero, so the first frame always passes the throttle. It is updated when a frame is
     * accepted, before that frame's scan finishes. After a frame accepted at 0 ms, a frame at 1500
     * ms is closed unscanned and a frame at 2000 ms is scanned.
     */
    public long lastAnalyzedTimeStamp;

    public BarcodeAnalyser(Function0 errorCallback, Function1 successCallback) {
        this.successCallback = successCallback;
        this.errorCallback = errorCallback;
    }

    @Override
    public final void analyze(ImageProxy imageProxy) {
        long currentTime = System.currentTimeMillis();
        // Analyse at most one frame every two seconds; skipped frames are closed right away.
        if (currentTime - this.lastAnalyzedTimeStamp >= TimeUnit.SECONDS.toMillis(2L)) {
            Image mediaImage = imageProxy.getImage();
            if (mediaImage != null) {
                BarcodeScannerOptions options = new BarcodeScannerOptions.Builder().setBarcodeFormats(256).build();
                Intrinsics.checkNotNullExpressionValue(options, "build(...)");
                // A new scanner is created for each scanned frame and is released in the complete
                // listener.
                BarcodeScanner scanner = BarcodeScanning.getClient(options);
                Intrinsics.checkNotNullExpressionValue(scanner, "getClient(...)");
                InputImage image = InputImage.fromMediaImage(mediaImage, imageProxy.getImageInfo().getRotationDegrees());
                Intrinsics.checkNotNullExpressionValue(image, "fromMediaImage(...)");
                Task<List<Barcode>> qrCodeResult = scanner.process(image);
                // Runs once per barcode found, so an empty result list calls neither callback.
                qrCodeResult.addOnSuccessListener(barcodes -> {
                    for (Barcode barcode : barcodes) {
                        successCallback.invoke(barcode.getRawValue());
                    }
                }).addOnFailureListener(e -> {
                    e.printStackTrace();
                    errorCallback.invoke();
                }).addOnCompleteListener(task -> {
                    scanner.close();
                    imageProxy.close();
                });
            } else {
                imageProxy.close();
            }
            // Set even when the proxy had no image, so an empty frame also starts a new two-second
            // wait.
            this.lastAnalyzedTimeStamp = currentTime;
        } else {
            imageProxy.close();
        }
    }
}
