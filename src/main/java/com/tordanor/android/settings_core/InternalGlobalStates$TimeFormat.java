/*
 * A singleton TimeFormat state that `SettingsDomainState$GlobalScreen` can hold, reached as
 * `INSTANCE`. Since equals looks only at the type and `hashCode` returns one constant, all
 * TimeFormat objects are equal and hash alike, and `toString` yields the bare name "TimeFormat".
 */
package com.tordanor.android.settings_core;

import com.tordanor.android.base_core.domain.NavigationItems;

public final class InternalGlobalStates$TimeFormat extends InternalGlobalStates {
    public static final InternalGlobalStates$TimeFormat INSTANCE;

    static {
        NavigationItems navIdentifier = NavigationItems.CORE;
        final InternalGlobalStates$TimeFormat internalGlobalStates$TimeFormat = new InternalGlobalStates$TimeFormat();
        INSTANCE = internalGlobalStates$TimeFormat;
    }

    public InternalGlobalStates$TimeFormat() {
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof InternalGlobalStates$TimeFormat)) {
            return false;
        }
        final InternalGlobalStates$TimeFormat timeFormat = (InternalGlobalStates$TimeFormat) other;
        return true;
    }

    @Override
    public final int hashCode() {
        return 106919924;
    }

    @Override
    public final String toString() {
        return "TimeFormat";
    }
}
