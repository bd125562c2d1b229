/*
 * UI-state variant wrapping the domain CreateProfile state. Equality, hash and text delegate to
 * the wrapped state alone, so instances holding equal domain states are equal and hash alike.
 */
package com.tordanor.android.login_ui.presentation.stb.compose;

import com.tordanor.android.base_core.domain.login.LoginDomainState;

import kotlin.jvm.internal.Intrinsics;

public final class LoginScreenUiState$CreateProfile extends LoginScreenUiState {
    public final LoginDomainState.CreateProfile state;

    public LoginScreenUiState$CreateProfile(LoginDomainState.CreateProfile createProfile) {
        // Fails fast on a null state, so the later state.hashCode call can never hit null.
        Intrinsics.checkNotNullParameter(createProfile, "state");
        this.state = createProfile;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LoginScreenUiState$CreateProfile)) {
            return false;
        }
        LoginScreenUiState$CreateProfile createProfile = (LoginScreenUiState$CreateProfile) other;
        return Intrinsics.areEqual(this.state, createProfile.state);
    }

    public final int hashCode() {
        return this.state.hashCode();
    }

    public final String toString() {
        return "CreateProfile(state=" + this.state + ")";
    }
}
