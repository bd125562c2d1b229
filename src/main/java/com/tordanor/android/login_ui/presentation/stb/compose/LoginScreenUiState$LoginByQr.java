/*
 * QR-login UI state pairing a required credentials-type-selection state with optional QR data.
 * Equality requires both fields to match, the hash counts a missing QR payload as 0, and toString
 * shows both fields.
 */
package com.tordanor.android.login_ui.presentation.stb.compose;

import com.tordanor.android.base_core.domain.login.LoginDomainState;
import com.tordanor.android.base_core.domain.login.QRCodeDataDTO;

import kotlin.jvm.internal.Intrinsics;

public final class LoginScreenUiState$LoginByQr extends LoginScreenUiState {
    public final QRCodeDataDTO qrData;
    public final LoginDomainState.CredentialsTypeSelection state;

    public LoginScreenUiState$LoginByQr(LoginDomainState.CredentialsTypeSelection credentialsTypeSelection, QRCodeDataDTO qRCodeDataDTO) {
        // Only state must be non-null; qrData may be null, and equals and hashCode accept that
        // case.
        Intrinsics.checkNotNullParameter(credentialsTypeSelection, "state");
        this.state = credentialsTypeSelection;
        this.qrData = qRCodeDataDTO;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LoginScreenUiState$LoginByQr)) {
            return false;
        }
        LoginScreenUiState$LoginByQr loginByQr = (LoginScreenUiState$LoginByQr) other;
        return Intrinsics.areEqual(this.state, loginByQr.state) && Intrinsics.areEqual(this.qrData, loginByQr.qrData);
    }

    public final int hashCode() {
        // For example, a state hash of 5 and null QR data gives 5 * 31 + 0 = 155; with a QR hash
        // of 7 the result is 162.
        int hashCode = this.state.hashCode() * 31;
        QRCodeDataDTO qRCodeDataDTO = this.qrData;
        return hashCode + (qRCodeDataDTO == null ? 0 : qRCodeDataDTO.hashCode());
    }

    public final String toString() {
        return "LoginByQr(state=" + this.state + ", qrData=" + this.qrData + ")";
    }
}
