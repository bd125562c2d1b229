/*
 * A settings domain state wrapping one `InternalAboutState`, which defaults to
 * `InternalAboutState$Main.INSTANCE` when built without arguments. Equality, hash and text all
 * delegate to the wrapped state, so two About objects are interchangeable exactly when their inner
 * states are equal.
 */
package com.tordanor.android.settings_core;

import com.tordanor.android.base_core.domain.NavigationItems;

import kotlin.jvm.internal.Intrinsics;

public final class SettingsDomainState$About extends SettingsDomainState {
    public final InternalAboutState internalAboutState;

    public SettingsDomainState$About(InternalAboutState internalAboutState) {
        super();
        // A null inner state throws here, which keeps the delegating `hashCode` and `toString`
        // from ever dereferencing null.
        Intrinsics.checkNotNullParameter(internalAboutState, "internalAboutState");
        NavigationItems navIdentifier = NavigationItems.CORE;
        this.internalAboutState = internalAboutState;
    }

    public SettingsDomainState$About() {
        this(InternalAboutState$Main.INSTANCE);
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SettingsDomainState$About)) {
            return false;
        }
        final SettingsDomainState$About settingsDomainState$About = (SettingsDomainState$About) other;
        return Intrinsics.areEqual(this.internalAboutState, settingsDomainState$About.internalAboutState);
    }

    @Override
    public final int hashCode() {
        return this.internalAboutState.hashCode();
    }

    @Override
    public final String toString() {
        return "About(internalAboutState=" + this.internalAboutState + ")";
    }
}
