/*
 * Keeps one process-wide MediaConfig in a static field reached through INSTANCE; initialize must
 * run before getConfig, and a later initialize replaces the stored config.
 */
package com.tordanor.android.base_core.domain;

import kotlin.jvm.internal.Intrinsics;

public final class MediaConfigProvider {

    private static MediaConfig config;
    public static final MediaConfigProvider INSTANCE = new MediaConfigProvider();

    private MediaConfigProvider() {
    }

    public final void initialize(MediaConfig config) {
        Intrinsics.checkNotNullParameter(config, "config");
        MediaConfigProvider.config = config;
    }

    public final MediaConfig getConfig() {
        MediaConfig mediaConfig = config;
        if (mediaConfig != null) {
            return mediaConfig;
        }
        // No config has been stored yet, so the Kotlin helper throws here and the throw null after
        // it never runs.
        Intrinsics.throwUninitializedPropertyAccessException("config");
        throw null;
    }
}
