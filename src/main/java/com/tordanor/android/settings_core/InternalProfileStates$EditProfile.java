/*
 * A singleton EditProfile state that `SettingsDomainState$ProfileScreen` can hold, available as
 * `INSTANCE`. Equals looks at the type only and the hash never changes, so extra EditProfile
 * objects built with the public constructor still equal `INSTANCE` and share its hash.
 */
package com.tordanor.android.settings_core;

import coil.util._Calls;

import com.tordanor.android.base_core.domain.NavigationItems;

public final class InternalProfileStates$EditProfile extends _Calls {
    public static final InternalProfileStates$EditProfile INSTANCE;

    static {
        NavigationItems navIdentifier = NavigationItems.CORE;
        final InternalProfileStates$EditProfile internalProfileStates$EditProfile = new InternalProfileStates$EditProfile();
        INSTANCE = internalProfileStates$EditProfile;
    }

    public InternalProfileStates$EditProfile() {
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof InternalProfileStates$EditProfile)) {
            return false;
        }
        final InternalProfileStates$EditProfile editProfile = (InternalProfileStates$EditProfile) other;
        return true;
    }

    @Override
    public final int hashCode() {
        return 1923346083;
    }

    @Override
    public final String toString() {
        return "EditProfile";
    }
}
