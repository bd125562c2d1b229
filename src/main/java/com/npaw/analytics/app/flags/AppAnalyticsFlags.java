/*
 * Holds one thread-safe flag for whether a session has started: isStarted reads it, reset clears
 * it, and callers set it through the AtomicBoolean that isSessionStarted returns.
 */
package com.npaw.analytics.app.flags;

import java.util.concurrent.atomic.AtomicBoolean;

public class AppAnalyticsFlags {

    private final AtomicBoolean isSessionStarted = new AtomicBoolean(false);

    public final boolean isStarted() {
        return isSessionStarted().get();
    }

    public void reset() {
        isSessionStarted().set(false);
    }

    public AtomicBoolean isSessionStarted() {
        return isSessionStarted;
    }
}
