/*
 * A singleton Language state for `SettingsDomainState$GlobalScreen`, exposed as `INSTANCE`.
 * Because equals checks only the runtime type and `hashCode` returns one constant, every Language
 * object is equal to every other, even when extra ones are made through the public constructor.
 */
package com.tordanor.android.settings_core;

import com.tordanor.android.base_core.domain.NavigationItems;

public final class InternalGlobalStates$Language extends InternalGlobalStates {
    public static final InternalGlobalStates$Language INSTANCE;

    static {
        NavigationItems navIdentifier = NavigationItems.CORE;
        final InternalGlobalStates$Language internalGlobalStates$Language = new InternalGlobalStates$Language();
        INSTANCE = internalGlobalStates$Language;
    }

    public InternalGlobalStates$Language() {
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof InternalGlobalStates$Language)) {
            return false;
        }
        final InternalGlobalStates$Language language = (InternalGlobalStates$Language) other;
        return true;
    }

    @Override
    public final int hashCode() {
        return -2101062104;
    }

    @Override
    public final String toString() {
        return "Language";
    }
}
