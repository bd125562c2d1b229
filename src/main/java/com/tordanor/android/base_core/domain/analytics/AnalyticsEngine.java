/*
 * Defines the sink that receives each analytics event through onEvent.
 */
package com.tordanor.android.base_core.domain.analytics;

public interface AnalyticsEngine {
    public void onEvent(AnalyticsEvent event);
}
