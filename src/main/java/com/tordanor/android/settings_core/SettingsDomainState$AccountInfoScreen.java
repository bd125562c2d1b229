/*
 * A settings domain state wrapping one `InternalAccountState`, which defaults to
 * `InternalAccountState$Main.INSTANCE` through the no-argument constructor. Equals compares the
 * wrapped states with null-safe `areEqual`, and `hashCode` and `toString` delegate to the wrapped
 * state, so the wrapper's identity is fully decided by its inner state.
 */
package com.tordanor.android.settings_core;

import com.tordanor.android.base_core.domain.NavigationItems;

import kotlin.jvm.internal.Intrinsics;

public final class SettingsDomainState$AccountInfoScreen extends SettingsDomainState {
    public final InternalAccountState internalAccountState;

    public SettingsDomainState$AccountInfoScreen(InternalAccountState internalAccountState) {
        super();
        // Rejecting null here guarantees that the later `internalAccountState.hashCode()` call
        // cannot fail.
        Intrinsics.checkNotNullParameter(internalAccountState, "internalAccountState");
        NavigationItems navIdentifier = NavigationItems.CORE;
        this.internalAccountState = internalAccountState;
    }

    public SettingsDomainState$AccountInfoScreen() {
        this(InternalAccountState$Main.INSTANCE);
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SettingsDomainState$AccountInfoScreen)) {
            return false;
        }
        final SettingsDomainState$AccountInfoScreen settingsDomainState$AccountInfoScreen = (SettingsDomainState$AccountInfoScreen) other;
        return Intrinsics.areEqual(this.internalAccountState, settingsDomainState$AccountInfoScreen.internalAccountState);
    }

    @Override
    public final int hashCode() {
        return this.internalAccountState.hashCode();
    }

    @Override
    public final String toString() {
        return "AccountInfoScreen(internalAccountState=" + this.internalAccountState + ")";
    }
}
