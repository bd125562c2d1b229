/*
 * Holds one process-wide SseEngine in a static field: getSseEngine returns null until initialize
 * runs, and each later initialize replaces the stored engine.
 */
package com.tordanor.android.base_core.sse;

public final class SseEngineProvider {

    public static final SseEngineProvider INSTANCE = new SseEngineProvider();

    private static SseEngine sseEngine;

    private SseEngineProvider() {
    }

    public final SseEngine getSseEngine() {
        return sseEngine;
    }

    public final void initialize(SseEngine sseEngine) {
        SseEngineProvider.sseEngine = sseEngine;
    }
}
