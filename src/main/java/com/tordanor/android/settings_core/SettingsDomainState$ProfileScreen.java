/*
 * A settings domain state wrapping one profile sub-state typed as `_Calls`, which defaults to
 * `InternalProfileStates$MainProfile.INSTANCE` when built without arguments. Equals, `hashCode`
 * and `toString` all defer to that inner value.
 */
package com.tordanor.android.settings_core;

import coil.util._Calls;

import kotlin.jvm.internal.Intrinsics;

public final class SettingsDomainState$ProfileScreen extends SettingsDomainState {
    public final _Calls internalProfileStates;

    public SettingsDomainState$ProfileScreen(_Calls internalProfileStates) {
        super();
        Intrinsics.checkNotNullParameter(internalProfileStates, "internalProfileStates");
        this.internalProfileStates = internalProfileStates;
    }

    /**
     * For example, a no-argument `ProfileScreen` equals one built with `MainProfile.INSTANCE`, and
     * both hash to MainProfile's constant -844749804.
     */
    public SettingsDomainState$ProfileScreen() {
        this(InternalProfileStates$MainProfile.INSTANCE);
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SettingsDomainState$ProfileScreen)) {
            return false;
        }
        final SettingsDomainState$ProfileScreen settingsDomainState$ProfileScreen = (SettingsDomainState$ProfileScreen) other;
        return Intrinsics.areEqual(this.internalProfileStates, settingsDomainState$ProfileScreen.internalProfileStates);
    }

    @Override
    public final int hashCode() {
        return this.internalProfileStates.hashCode();
    }

    @Override
    public final String toString() {
        return "ProfileScreen(internalProfileStates=" + this.internalProfileStates + ")";
    }
}
