/*
 * Implements ParamsProviders by listing the objects that parameter values are gathered from: the
 * analytics options, the app analytics object and its AppParams, and the core analytics object and
 * its core params.
 */
package com.npaw.analytics.app.params;

import com.npaw.analytics.app.AppAnalytics;
import com.npaw.core.CoreAnalytics;
import com.npaw.core.options.AnalyticsOptions;
import com.npaw.shared.core.params.repository.ParamsProviders;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class AppParamsProvider implements ParamsProviders {
    private final AnalyticsOptions analyticsOptions;
    private final CoreAnalytics core;
    private final AppAnalytics appAnalytics;

    public AppParamsProvider(AnalyticsOptions analyticsOptions, CoreAnalytics core, AppAnalytics appAnalytics) {
        Intrinsics.checkNotNullParameter(analyticsOptions, "analyticsOptions");
        Intrinsics.checkNotNullParameter(core, "core");
        Intrinsics.checkNotNullParameter(appAnalytics, "appAnalytics");
        this.analyticsOptions = analyticsOptions;
        this.core = core;
        this.appAnalytics = appAnalytics;
    }

    @Override 
    public List<Object> getProviders() {
        // A new list of five entries is built on every call, in a fixed order, and getAppParams
        // and getCoreParams are asked again each time rather than cached here.
        List<Object> providers = new ArrayList<>();
        providers.add(this.analyticsOptions);
        providers.add(this.appAnalytics);
        providers.add(this.appAnalytics.getAppParams());
        providers.add(this.core);
        providers.add(this.core.getCoreParams());
        return providers;
    }
}
