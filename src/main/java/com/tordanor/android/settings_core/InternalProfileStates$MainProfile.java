/*
 * A singleton MainProfile state, used as the default inner state of a no-argument
 * `SettingsDomainState$ProfileScreen`. Equality is by type alone and `hashCode` returns a fixed
 * constant, so every MainProfile object equals `INSTANCE` and hashes identically.
 */
package com.tordanor.android.settings_core;

import coil.util._Calls;

import com.tordanor.android.base_core.domain.NavigationItems;

public final class InternalProfileStates$MainProfile extends _Calls {
    public static final InternalProfileStates$MainProfile INSTANCE;

    static {
        NavigationItems navIdentifier = NavigationItems.CORE;
        final InternalProfileStates$MainProfile internalProfileStates$MainProfile = new InternalProfileStates$MainProfile();
        INSTANCE = internalProfileStates$MainProfile;
    }

    public InternalProfileStates$MainProfile() {
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof InternalProfileStates$MainProfile)) {
            return false;
        }
        final InternalProfileStates$MainProfile mainProfile = (InternalProfileStates$MainProfile) other;
        return true;
    }

    @Override
    public final int hashCode() {
        return -844749804;
    }

    @Override
    public final String toString() {
        return "MainProfile";
    }
}
