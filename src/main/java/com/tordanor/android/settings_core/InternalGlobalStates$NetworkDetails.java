/*
 * A singleton NetworkDetails state that `SettingsDomainState$GlobalScreen` can hold, available as
 * `INSTANCE`. Two NetworkDetails objects are always equal because equals checks the type alone,
 * and `hashCode` returns the same constant for each, so hashed collections treat any copy as
 * `INSTANCE`.
 */
package com.tordanor.android.settings_core;

import com.tordanor.android.base_core.domain.NavigationItems;

public final class InternalGlobalStates$NetworkDetails extends InternalGlobalStates {
    public static final InternalGlobalStates$NetworkDetails INSTANCE;

    static {
        NavigationItems navIdentifier = NavigationItems.CORE;
        final InternalGlobalStates$NetworkDetails internalGlobalStates$NetworkDetails = new InternalGlobalStates$NetworkDetails();
        INSTANCE = internalGlobalStates$NetworkDetails;
    }

    public InternalGlobalStates$NetworkDetails() {
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof InternalGlobalStates$NetworkDetails)) {
            return false;
        }
        final InternalGlobalStates$NetworkDetails networkDetails = (InternalGlobalStates$NetworkDetails) other;
        return true;
    }

    @Override
    public final int hashCode() {
        return -1787468028;
    }

    @Override
    public final String toString() {
        return "NetworkDetails";
    }
}
