/*
 * Credentials-login UI state pairing a required domain state with an optional error block.
 * Equality compares both fields, the hash folds the error block in as 0 when it is null, and
 * toString prints both.
 */
package com.tordanor.android.login_ui.presentation.stb.compose;

import com.tordanor.android.base_core.domain.login.LoginDomainState;
import com.tordanor.android.base_core.domain.login.LoginStateErrorBlock;

import kotlin.jvm.internal.Intrinsics;

public final class LoginScreenUiState$LoginByCredentials extends LoginScreenUiState {
    public final LoginStateErrorBlock errorBlock;
    public final LoginDomainState state;

    public LoginScreenUiState$LoginByCredentials(LoginDomainState loginDomainState, LoginStateErrorBlock loginStateErrorBlock) {
        // Only state is null-checked; errorBlock may be null, and both equals and hashCode handle
        // that case.
        Intrinsics.checkNotNullParameter(loginDomainState, "state");
        this.state = loginDomainState;
        this.errorBlock = loginStateErrorBlock;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LoginScreenUiState$LoginByCredentials)) {
            return false;
        }
        LoginScreenUiState$LoginByCredentials loginByCredentials = (LoginScreenUiState$LoginByCredentials) other;
        return Intrinsics.areEqual(this.state, loginByCredentials.state) && Intrinsics.areEqual(this.errorBlock, loginByCredentials.errorBlock);
    }

    public final int hashCode() {
        // For example, a state hash of 2 with a null error block gives 2 * 31 + 0 = 62.
        int hashCode = this.state.hashCode() * 31;
        LoginStateErrorBlock loginStateErrorBlock = this.errorBlock;
        return hashCode + (loginStateErrorBlock == null ? 0 : loginStateErrorBlock.hashCode());
    }

    public final String toString() {
        return "LoginByCredentials(state=" + this.state + ", errorBlock=" + this.errorBlock + ")";
    }
}
