/*
 * A singleton Main state, used as the default inner state of a no-argument
 * `SettingsDomainState$GlobalScreen`. Equality is by type only and the hash is a fixed constant,
 * so a second Main object built directly still equals `INSTANCE` and hashes identically.
 */
package com.tordanor.android.settings_core;

import com.tordanor.android.base_core.domain.NavigationItems;

public final class InternalGlobalStates$Main extends InternalGlobalStates {
    public static final InternalGlobalStates$Main INSTANCE;

    static {
        NavigationItems navIdentifier = NavigationItems.CORE;
        final InternalGlobalStates$Main internalGlobalStates$Main = new InternalGlobalStates$Main();
        INSTANCE = internalGlobalStates$Main;
    }

    public InternalGlobalStates$Main() {
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof InternalGlobalStates$Main)) {
            return false;
        }
        final InternalGlobalStates$Main main = (InternalGlobalStates$Main) other;
        return true;
    }

    @Override
    public final int hashCode() {
        return -443109239;
    }

    @Override
    public final String toString() {
        return "Main";
    }
}
