/*
 * Carries a non-null QR scan result string as one successful camera state. Equality and hash
 * follow the string's content, not object identity.
 */
package com.tordanor.android.settings_core;

import kotlin.jvm.internal.Intrinsics;

import unnamed.StbVodComponentsKt$$ExternalSyntheticOutline0;

public final class SettingsModel$QrCameraState$ScanSuccess extends SettingsModel$QrCameraState {
    public final String qrCodeResult;

    public SettingsModel$QrCameraState$ScanSuccess(String qrCodeResult) {
        super();
        Intrinsics.checkNotNullParameter(qrCodeResult, "qrCodeResult");
        this.qrCodeResult = qrCodeResult;
    }

    @Override
    public final String toString() {
        return StbVodComponentsKt$$ExternalSyntheticOutline0.m(new StringBuilder("ScanSuccess(qrCodeResult="), this.qrCodeResult, ")");
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SettingsModel$QrCameraState$ScanSuccess)) {
            return false;
        }
        return Intrinsics.areEqual(this.qrCodeResult, ((SettingsModel$QrCameraState$ScanSuccess) other).qrCodeResult);
    }

    /**
     * Uses `String.hashCode`, so two `ScanSuccess("abc")` objects are equal and both hash to
     * 97·961 + 98·31 + 99 = 96354.
     */
    @Override
    public final int hashCode() {
        return this.qrCodeResult.hashCode();
    }
}
