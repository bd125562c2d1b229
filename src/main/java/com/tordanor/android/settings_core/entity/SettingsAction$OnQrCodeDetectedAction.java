/*
 * Action carrying a detected QR code string that may be null; equals and hashCode both tolerate
 * null, so two actions with no code compare equal and hash to 0.
 */
package com.tordanor.android.settings_core.entity;

import com.tordanor.android.epg_core.entity.EpgAction;

import kotlin.jvm.internal.Intrinsics;

public final class SettingsAction$OnQrCodeDetectedAction extends EpgAction {
    public final String detectedQrCode;

    public SettingsAction$OnQrCodeDetectedAction(String detectedQrCode) {
        super(4);
        // Stored without a null check, unlike most sibling actions.
        this.detectedQrCode = detectedQrCode;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SettingsAction$OnQrCodeDetectedAction)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.detectedQrCode, ((SettingsAction$OnQrCodeDetectedAction) other).detectedQrCode)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        String qrCode = this.detectedQrCode;
        // Null maps to 0, keeping hashCode consistent with areEqual, which treats two nulls as
        // equal.
        if (qrCode == null) {
            return 0;
        }
        return qrCode.hashCode();
    }
}
