/*
 * A singleton Audio state that `SettingsDomainState$GlobalScreen` can hold, reached through
 * `INSTANCE`. Equality goes by type alone and the hash is a fixed constant, so any Audio object,
 * including one made through the public constructor, equals `INSTANCE` and shares its hash.
 */
package com.tordanor.android.settings_core;

import com.tordanor.android.base_core.domain.NavigationItems;

public final class InternalGlobalStates$Audio extends InternalGlobalStates {
    public static final InternalGlobalStates$Audio INSTANCE;

    static {
        NavigationItems navIdentifier = NavigationItems.CORE;
        final InternalGlobalStates$Audio internalGlobalStates$Audio = new InternalGlobalStates$Audio();
        INSTANCE = internalGlobalStates$Audio;
    }

    public InternalGlobalStates$Audio() {
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof InternalGlobalStates$Audio)) {
            return false;
        }
        final InternalGlobalStates$Audio audio = (InternalGlobalStates$Audio) other;
        return true;
    }

    @Override
    public final int hashCode() {
        return -861975802;
    }

    @Override
    public final String toString() {
        return "Audio";
    }
}
