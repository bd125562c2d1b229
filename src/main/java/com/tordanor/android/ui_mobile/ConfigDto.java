/*
 * Wraps an Android Configuration in a holder whose equals always returns false. Its hash and text
 * form come from the wrapped configuration.
 */
package com.tordanor.android.ui_mobile;

import android.content.res.Configuration;

import kotlin.jvm.internal.Intrinsics;

public final class ConfigDto {
    public final Configuration config;

    public ConfigDto(Configuration config) {
        Intrinsics.checkNotNullParameter(config, "config");
        this.config = config;
    }

    // Never equal, so every configuration change counts as a new value.
    public boolean equals(Object other) {
        return false;
    }

    /**
     * The hash is taken from the wrapped configuration.
     */
    public int hashCode() {
        return this.config.hashCode();
    }

    public String toString() {
        return "ConfigDto(config=" + this.config + ')';
    }
}
