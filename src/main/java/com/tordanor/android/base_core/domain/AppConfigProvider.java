/*
 * Holds the process-wide AppConfig that other code reads through getConfig. initialize must run
 * first; otherwise getConfig throws UninitializedPropertyAccessException.
 */
package com.tordanor.android.base_core.domain;

import kotlin.jvm.internal.Intrinsics;

public final class AppConfigProvider {
    public static final AppConfigProvider INSTANCE = new AppConfigProvider();
    public static AppConfig config;

    private AppConfigProvider() {

    }

    public static AppConfig getConfig() {
        AppConfig appConfig = config;
        if (appConfig != null) {
            return appConfig;
        }
        Intrinsics.throwUninitializedPropertyAccessException("config");
        return null;
    }

    /**
     * A later call replaces the stored config, and a null argument throws.
     */
    public static void initialize(AppConfig appConfig) {
        Intrinsics.checkNotNullParameter(appConfig, "config");

        config = appConfig;
    }
}
