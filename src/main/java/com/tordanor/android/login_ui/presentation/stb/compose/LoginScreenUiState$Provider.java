/*
 * UI-state variant wrapping the domain PROVIDER state. Equality, hash and text are taken from that
 * single field alone.
 */
package com.tordanor.android.login_ui.presentation.stb.compose;

import com.tordanor.android.base_core.domain.login.LoginDomainState;

import kotlin.jvm.internal.Intrinsics;

public final class LoginScreenUiState$Provider extends LoginScreenUiState {
    public final LoginDomainState.PROVIDER state;

    public LoginScreenUiState$Provider(LoginDomainState.PROVIDER provider) {
        // The null check ensures hashCode can dereference state safely.
        Intrinsics.checkNotNullParameter(provider, "state");
        this.state = provider;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LoginScreenUiState$Provider)) {
            return false;
        }
        LoginScreenUiState$Provider provider = (LoginScreenUiState$Provider) other;
        return Intrinsics.areEqual(this.state, provider.state);
    }

    public final int hashCode() {
        return this.state.hashCode();
    }

    public final String toString() {
        return "Provider(state=" + this.state + ")";
    }
}
