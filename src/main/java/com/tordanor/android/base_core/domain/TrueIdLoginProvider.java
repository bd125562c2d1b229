/*
 * Declares a login provider that holds a nullable Context, exposes a nullable token, reports login
 * and logout results through Function1 callbacks, and offers calls to set up and reinitialise its
 * SDK.
 */
package com.tordanor.android.base_core.domain;

import android.content.Context;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface TrueIdLoginProvider {
    @Nullable
    Context getContext();

    void setContext(@Nullable Context context);

    @Nullable
    String getTrueIdToken();

    void callLogin(@NotNull Function1 onLogged);

    void trueIdLogout(@NotNull Function1 onLogout);

    void setupTrueIdSdk(@NotNull Context context);

    void reinitSdk();
}
