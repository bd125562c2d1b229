/*
 * Loading variant with no fields. The static block builds INSTANCE once, every Loading object
 * equals every other, and all of them share a fixed hash.
 */
package com.tordanor.android.login_ui.presentation.stb.compose;

import com.tordanor.android.base_core.domain.login.LoginDomainState;

public final class LoginScreenUiState$Loading extends LoginScreenUiState {
    public static final LoginScreenUiState$Loading INSTANCE;

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LoginScreenUiState$Loading)) {
            return false;
        }
        LoginScreenUiState$Loading loading = (LoginScreenUiState$Loading) other;
        return true;
    }

    public final int hashCode() {
        // The constant hash stays consistent with equals, which treats all Loading objects as
        // equal.
        return -1009923784;
    }

    public final String toString() {
        return "Loading";
    }

    static {
        LoginDomainState.Default state = LoginDomainState.Default.INSTANCE;
        INSTANCE = new LoginScreenUiState$Loading();
    }
}
