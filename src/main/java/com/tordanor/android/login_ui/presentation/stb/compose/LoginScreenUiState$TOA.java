/*
 * UI-state variant wrapping the domain TOA state. Equality, hash and text delegate to that one
 * field.
 */
package com.tordanor.android.login_ui.presentation.stb.compose;

import com.tordanor.android.base_core.domain.login.LoginDomainState;

import kotlin.jvm.internal.Intrinsics;

public final class LoginScreenUiState$TOA extends LoginScreenUiState {
    public final LoginDomainState.TOA state;

    public LoginScreenUiState$TOA(LoginDomainState.TOA toa) {
        // Rejects a null state up front, because hashCode calls state.hashCode without a check.
        Intrinsics.checkNotNullParameter(toa, "state");
        this.state = toa;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LoginScreenUiState$TOA)) {
            return false;
        }
        LoginScreenUiState$TOA toa = (LoginScreenUiState$TOA) other;
        return Intrinsics.areEqual(this.state, toa.state);
    }

    public final int hashCode() {
        return this.state.hashCode();
    }

    public final String toString() {
        return "TOA(state=" + this.state + ")";
    }
}
