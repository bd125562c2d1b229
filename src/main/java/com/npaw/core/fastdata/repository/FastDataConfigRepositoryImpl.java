/*
 * Implements FastDataConfigRepository by delegating to CoreAnalytics, asking it for the fast data
 * config on every call without caching the result here.
 */
package com.npaw.core.fastdata.repository;

import com.npaw.core.CoreAnalytics;
import com.npaw.core.consumers.nqs.fastdata.FastDataConfig;

import kotlin.jvm.internal.Intrinsics;

public final class FastDataConfigRepositoryImpl implements FastDataConfigRepository {
    private final CoreAnalytics coreAnalytics;

    public FastDataConfigRepositoryImpl(CoreAnalytics coreAnalytics) {
        Intrinsics.checkNotNullParameter(coreAnalytics, "coreAnalytics");
        this.coreAnalytics = coreAnalytics;
    }

    @Override 
    public FastDataConfig getFastDataConfig() {
        return this.coreAnalytics.getFastDataConfig();
    }
}
