/*
 * A singleton DeleteProfile state for `SettingsDomainState$ProfileScreen`, reached through
 * `INSTANCE`. Because equals checks only the runtime type and `hashCode` always returns one
 * constant, every DeleteProfile object compares equal to every other and lands in the same hash
 * bucket.
 */
package com.tordanor.android.settings_core;

import coil.util._Calls;

import com.tordanor.android.base_core.domain.NavigationItems;

public final class InternalProfileStates$DeleteProfile extends _Calls {
    public static final InternalProfileStates$DeleteProfile INSTANCE;

    static {
        NavigationItems navIdentifier = NavigationItems.CORE;
        final InternalProfileStates$DeleteProfile internalProfileStates$DeleteProfile = new InternalProfileStates$DeleteProfile();
        INSTANCE = internalProfileStates$DeleteProfile;
    }

    public InternalProfileStates$DeleteProfile() {
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof InternalProfileStates$DeleteProfile)) {
            return false;
        }
        final InternalProfileStates$DeleteProfile deleteProfile = (InternalProfileStates$DeleteProfile) other;
        return true;
    }

    @Override
    public final int hashCode() {
        return 554510050;
    }

    @Override
    public final String toString() {
        return "DeleteProfile";
    }
}
