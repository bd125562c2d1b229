/*
 * Value model for the login screen that bundles the domain login state, optional QR data, the
 * current keyboard text and the keyboard type. Equality checks the four fields in declaration
 * order, and the hash folds them together by repeatedly multiplying by 31.
 */
package com.tordanor.android.login_ui.presentation.stb.compose;

import com.tordanor.android.base_core.domain.login.LoginDomainState;
import com.tordanor.android.base_core.domain.login.QRCodeDataDTO;
import com.tordanor.android.base_ui.compose.stb.keyboard.KeyboardType;

import kotlin.jvm.internal.Intrinsics;

public final class StbLoginScreenUiModel {
    public final String keyboardString;
    public final KeyboardType keyboardType;
    public final QRCodeDataDTO qrCodeDataDTO;
    public final LoginDomainState state;

    public StbLoginScreenUiModel(LoginDomainState state, QRCodeDataDTO qrCodeDataDTO, String keyboardString, KeyboardType keyboardType) {
        // Only state is null-checked and qrCodeDataDTO may be null. hashCode calls keyboardString
        // and keyboardType directly, so both are expected to be non-null.
        Intrinsics.checkNotNullParameter(state, "state");
        this.state = state;
        this.qrCodeDataDTO = qrCodeDataDTO;
        this.keyboardString = keyboardString;
        this.keyboardType = keyboardType;
    }

    public final int hashCode() {
        int hashCode = this.state.hashCode() * 31;
        QRCodeDataDTO qRCodeDataDTO = this.qrCodeDataDTO;
        // Computes ((state * 31 + qr) * 31 + keyboardString) * 31 + keyboardType, with a null QR
        // counting as 0. For example, hashes 1, null, 2 and 3 give ((31 + 0) * 31 + 2) * 31 + 3 =
        // 29856.
        return this.keyboardType.hashCode() + (this.keyboardString.hashCode() + (hashCode + (qRCodeDataDTO == null ? 0 : qRCodeDataDTO.hashCode())) * 31) * 31;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof StbLoginScreenUiModel)) {
            return false;
        }
        StbLoginScreenUiModel stbLoginScreenUiModel = (StbLoginScreenUiModel) other;
        // keyboardType is compared by identity rather than equals; the other fields use null-safe
        // equality.
        return Intrinsics.areEqual(this.state, stbLoginScreenUiModel.state) && Intrinsics.areEqual(this.qrCodeDataDTO, stbLoginScreenUiModel.qrCodeDataDTO) && Intrinsics.areEqual(this.keyboardString, stbLoginScreenUiModel.keyboardString) && this.keyboardType == stbLoginScreenUiModel.keyboardType;
    }

    public final String toString() {
        return "StbLoginScreenUiModel(state=" + this.state + ", qrCodeDataDTO=" + this.qrCodeDataDTO + ", keyboardString=" + this.keyboardString + ", keyboardType=" + this.keyboardType + ")";
    }
}
