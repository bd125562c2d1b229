// Stand-in for the TrueID SSO sign-in service (not served): nobody is signed in, so no token is ever given.
package com.tordanor.android.trueid;

import android.content.Context;

import com.tordanor.android.base_core.domain.TrueIdLoginProvider;

import kotlin.jvm.functions.Function1;

public final class TrueIdSsoStandIn implements TrueIdLoginProvider {
    private Context context;

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void setContext(Context context) {
        this.context = context;
    }

    /** Not signed in: there is no token. */
    @Override
    public String getTrueIdToken() {
        return null;
    }

    /** The sign-in page can't be shown, so the user never signs in and onLogged is not called. */
    @Override
    public void callLogin(Function1 onLogged) {
    }

    /** Nobody is signed in, so signing out is done at once. */
    @Override
    public void trueIdLogout(Function1 onLogout) {
        onLogout.invoke(null);
    }

    @Override
    public void setupTrueIdSdk(Context context) {
        this.context = context;
    }

    @Override
    public void reinitSdk() {
    }
}
