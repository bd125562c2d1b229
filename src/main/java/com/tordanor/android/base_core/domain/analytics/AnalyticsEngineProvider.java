/*
 * Keeps one process-wide AnalyticsEngine in a static field. initialize stores the engine and
 * getAnalyticsEngine reads it, so initialize must run before events are reported through the
 * provider.
 */
package com.tordanor.android.base_core.domain.analytics;

import kotlin.jvm.internal.Intrinsics;

public final class AnalyticsEngineProvider {
    public static AnalyticsEngine analyticsEngine;

    private AnalyticsEngineProvider() {
    }

    /**
     * Returns null if initialize has not run and nothing has assigned the public field directly.
     */
    public static AnalyticsEngine getAnalyticsEngine() {
        return AnalyticsEngineProvider.analyticsEngine;
    }

    public static void initialize(AnalyticsEngine analyticsEngine) {
        Intrinsics.checkNotNullParameter(analyticsEngine, "analyticsEngine");
        AnalyticsEngineProvider.analyticsEngine = analyticsEngine;
    }

    public static final AnalyticsEngineProvider INSTANCE = new AnalyticsEngineProvider();
}
