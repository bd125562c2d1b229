/*
 * Holds one process-wide AppStateHandler: initialize stores it and getHandler returns it.
 * getHandler throws UninitializedPropertyAccessException if initialize has not run yet.
 */
package com.tordanor.android.base_core.domain;

import kotlin.jvm.internal.Intrinsics;

public final class AppStateHandlerProvider {
    public static final AppStateHandlerProvider INSTANCE = new AppStateHandlerProvider();
    private static AppStateHandler appStateHandler;

    private AppStateHandlerProvider() {

    }

    public final AppStateHandler getHandler() {
        AppStateHandler handler = appStateHandler;
        if (handler != null) {
            return handler;
        }

        Intrinsics.throwUninitializedPropertyAccessException("appStateHandler");
        return null;
    }

    /**
     * Calling this again replaces the handler, and a null argument throws.
     */
    public final void initialize(AppStateHandler handler) {
        Intrinsics.checkNotNullParameter(handler, "appStateHandler");

        appStateHandler = handler;
    }
}
