/*
 * UI-state variant wrapping the domain ChooseProfile state. Equality, hash and text all delegate
 * to that one wrapped state, so two instances are interchangeable whenever their domain states are
 * equal.
 */
package com.tordanor.android.login_ui.presentation.stb.compose;

import com.tordanor.android.base_core.domain.login.LoginDomainState;

import kotlin.jvm.internal.Intrinsics;

public final class LoginScreenUiState$ChooseProfile extends LoginScreenUiState {
    public final LoginDomainState.ChooseProfile state;

    public LoginScreenUiState$ChooseProfile(LoginDomainState.ChooseProfile chooseProfile) {
        // Rejects a null state with an exception naming the parameter, which lets hashCode call
        // state.hashCode without a null check.
        Intrinsics.checkNotNullParameter(chooseProfile, "state");
        this.state = chooseProfile;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LoginScreenUiState$ChooseProfile)) {
            return false;
        }
        LoginScreenUiState$ChooseProfile chooseProfile = (LoginScreenUiState$ChooseProfile) other;
        return Intrinsics.areEqual(this.state, chooseProfile.state);
    }

    public final int hashCode() {
        return this.state.hashCode();
    }

    public final String toString() {
        return "ChooseProfile(state=" + this.state + ")";
    }
}
