/*
 * A singleton CreateProfile state that `SettingsDomainState$ProfileScreen` can hold, exposed as
 * `INSTANCE`. Equality is decided by type alone and the hash is a fixed constant, so any
 * CreateProfile object, including one made through the public constructor, is equal to `INSTANCE`
 * and hashes the same.
 */
package com.tordanor.android.settings_core;

import coil.util._Calls;

import com.tordanor.android.base_core.domain.NavigationItems;

public final class InternalProfileStates$CreateProfile extends _Calls {
    public static final InternalProfileStates$CreateProfile INSTANCE;

    static {
        NavigationItems navIdentifier = NavigationItems.CORE;
        final InternalProfileStates$CreateProfile internalProfileStates$CreateProfile = new InternalProfileStates$CreateProfile();
        INSTANCE = internalProfileStates$CreateProfile;
    }

    public InternalProfileStates$CreateProfile() {
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof InternalProfileStates$CreateProfile)) {
            return false;
        }
        final InternalProfileStates$CreateProfile createProfile = (InternalProfileStates$CreateProfile) other;
        return true;
    }

    @Override
    public final int hashCode() {
        return -1289167247;
    }

    @Override
    public final String toString() {
        return "CreateProfile";
    }
}
