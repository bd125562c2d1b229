/*
 * UI-state variant carrying the domain ForgotPassword state. It holds no other data, so equals,
 * hashCode and toString all defer to that single field.
 */
package com.tordanor.android.login_ui.presentation.stb.compose;

import com.tordanor.android.base_core.domain.login.LoginDomainState;

import kotlin.jvm.internal.Intrinsics;

public final class LoginScreenUiState$ForgotPassword extends LoginScreenUiState {
    public final LoginDomainState.ForgotPassword state;

    public LoginScreenUiState$ForgotPassword(LoginDomainState.ForgotPassword forgotPassword) {
        // A null state throws here with the parameter name, which is why hashCode can dereference
        // state directly.
        Intrinsics.checkNotNullParameter(forgotPassword, "state");
        this.state = forgotPassword;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LoginScreenUiState$ForgotPassword)) {
            return false;
        }
        LoginScreenUiState$ForgotPassword forgotPassword = (LoginScreenUiState$ForgotPassword) other;
        return Intrinsics.areEqual(this.state, forgotPassword.state);
    }

    public final int hashCode() {
        return this.state.hashCode();
    }

    public final String toString() {
        return "ForgotPassword(state=" + this.state + ")";
    }
}
