/*
 * UI-state variant wrapping the domain in-app registration state. Equality, hash and text are
 * derived from that one field, so two wrappers match exactly when their domain states match.
 */
package com.tordanor.android.login_ui.presentation.stb.compose;

import com.tordanor.android.base_core.domain.login.LoginDomainState;

import kotlin.jvm.internal.Intrinsics;

public final class LoginScreenUiState$InAppRegistration extends LoginScreenUiState {
    public final LoginDomainState.InAppRegistrationState state;

    public LoginScreenUiState$InAppRegistration(LoginDomainState.InAppRegistrationState inAppRegistrationState) {
        // The null check guarantees state is set, which hashCode relies on when it calls
        // state.hashCode without a guard.
        Intrinsics.checkNotNullParameter(inAppRegistrationState, "state");
        this.state = inAppRegistrationState;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LoginScreenUiState$InAppRegistration)) {
            return false;
        }
        LoginScreenUiState$InAppRegistration inAppRegistration = (LoginScreenUiState$InAppRegistration) other;
        return Intrinsics.areEqual(this.state, inAppRegistration.state);
    }

    public final int hashCode() {
        return this.state.hashCode();
    }

    public final String toString() {
        return "InAppRegistration(state=" + this.state + ")";
    }
}
