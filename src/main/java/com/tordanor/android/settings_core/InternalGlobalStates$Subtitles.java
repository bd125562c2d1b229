/*
 * A singleton Subtitles state for `SettingsDomainState$GlobalScreen`, exposed through `INSTANCE`.
 * Equals compares only the runtime type and the hash never varies, so any Subtitles object, even
 * one built with the public constructor, matches `INSTANCE` in equality and in hashed collections.
 */
package com.tordanor.android.settings_core;

import com.tordanor.android.base_core.domain.NavigationItems;

public final class InternalGlobalStates$Subtitles extends InternalGlobalStates {
    public static final InternalGlobalStates$Subtitles INSTANCE;

    static {
        NavigationItems navIdentifier = NavigationItems.CORE;
        final InternalGlobalStates$Subtitles internalGlobalStates$Subtitles = new InternalGlobalStates$Subtitles();
        INSTANCE = internalGlobalStates$Subtitles;
    }

    public InternalGlobalStates$Subtitles() {
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof InternalGlobalStates$Subtitles)) {
            return false;
        }
        final InternalGlobalStates$Subtitles subtitles = (InternalGlobalStates$Subtitles) other;
        return true;
    }

    @Override
    public final int hashCode() {
        return -1677668725;
    }

    @Override
    public final String toString() {
        return "Subtitles";
    }
}
