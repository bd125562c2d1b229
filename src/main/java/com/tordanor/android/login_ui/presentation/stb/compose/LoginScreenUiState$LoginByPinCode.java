/*
 * UI-state variant wrapping the domain CredentialLink state. Equals, hashCode and toString depend
 * only on that field, so wrappers holding equal link states are equal.
 */
package com.tordanor.android.login_ui.presentation.stb.compose;

import com.tordanor.android.base_core.domain.login.LoginDomainState;

import kotlin.jvm.internal.Intrinsics;

public final class LoginScreenUiState$LoginByPinCode extends LoginScreenUiState {
    public final LoginDomainState.CredentialLink state;

    public LoginScreenUiState$LoginByPinCode(LoginDomainState.CredentialLink credentialLink) {
        // Throws on a null state, so hashCode can call state.hashCode unguarded.
        Intrinsics.checkNotNullParameter(credentialLink, "state");
        this.state = credentialLink;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LoginScreenUiState$LoginByPinCode)) {
            return false;
        }
        LoginScreenUiState$LoginByPinCode loginByPinCode = (LoginScreenUiState$LoginByPinCode) other;
        return Intrinsics.areEqual(this.state, loginByPinCode.state);
    }

    public final int hashCode() {
        return this.state.hashCode();
    }

    public final String toString() {
        return "LoginByPinCode(state=" + this.state + ")";
    }
}
