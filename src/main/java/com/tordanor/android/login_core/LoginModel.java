/*
 * Holds mutable login-flow state: the current domain state, guest-return target, theme and
 * re-login flags, and fixed device-type and log-key strings. changeStateToRequest wraps the
 * current state in a REQUEST so getPreviousLoginDomainState can later unwrap it, letting callers
 * step back to the state in force before a request began.
 */
package com.tordanor.android.login_core;

import com.tordanor.android.base_core.domain.NavigationItems;
import com.tordanor.android.base_core.domain.login.FeaturesDataDto;
import com.tordanor.android.base_core.domain.login.LoginDomainState;

import kotlin.jvm.internal.Intrinsics;

public final class LoginModel {
    public String lastQrIdentifier;
    public boolean isReLogin, isThemeSelected;
    public NavigationItems backToAfterGuestSign = NavigationItems.HOME;
    /**
     * Starts at BEGIN, so getPreviousLoginDomainState returns BEGIN itself until a REQUEST or
     * REDIRECTING state is set.
     */
    public LoginDomainState loginDomainState = LoginDomainState.BEGIN.INSTANCE;
    public FeaturesDataDto featuresDataDto;

    public final String logKeySerialWarning, deviceTypeStb, deviceTypeMobile;

    public LoginModel() {
        logKeySerialWarning = "SerialWarning";
        deviceTypeStb = "stb";
        deviceTypeMobile = "android";
    }

    /* switches the domain state to REQUEST, remembering the current state as the previous one */

    public final LoginDomainState.REQUEST changeStateToRequest() {
        // Calling this twice nests the states: BEGIN becomes REQUEST(BEGIN), then
        // REQUEST(REQUEST(BEGIN)), so the previous state after the second call is the first
        // REQUEST, not BEGIN.
        LoginDomainState.REQUEST currentState = new LoginDomainState.REQUEST(loginDomainState);
        loginDomainState = currentState;
        return currentState;
    }

    /**
     * Unwraps one level: a REQUEST with a non-null previous state returns it; a REDIRECTING state
     * returns its previous state; any other state, or a REQUEST whose previous state is null,
     * returns the current state.
     */
    public final LoginDomainState getPreviousLoginDomainState() {
        LoginDomainState.REQUEST requestState = (loginDomainState instanceof LoginDomainState.REQUEST) ? (LoginDomainState.REQUEST) loginDomainState : null;
        LoginDomainState previousState = (requestState != null) ? requestState.getPreviousState() : null;

        if (previousState != null) {
            return previousState;
        } else {
            LoginDomainState.REDIRECTING redirectingState = (loginDomainState instanceof LoginDomainState.REDIRECTING) ? (LoginDomainState.REDIRECTING) loginDomainState : null;
            return redirectingState != null ? redirectingState.getPreviousState() : loginDomainState;
        }
    }

    public final void setLoginDomainState(LoginDomainState loginDomainState) {
        // Rejects null, so this setter cannot leave the state null.
        Intrinsics.checkNotNullParameter(loginDomainState, "<set-?>");
        this.loginDomainState = loginDomainState;
    }
}
