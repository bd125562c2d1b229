/*
 * A settings domain state wrapping one `InternalGlobalStates` value, which defaults to the Main
 * singleton. Equality and hash delegate to that inner state.
 */
package com.tordanor.android.settings_core;

import kotlin.jvm.internal.Intrinsics;

public final class SettingsDomainState$GlobalScreen extends SettingsDomainState {
    public final InternalGlobalStates internalGlobalStates;

    public SettingsDomainState$GlobalScreen(InternalGlobalStates internalGlobalStates) {
        super();
        Intrinsics.checkNotNullParameter(internalGlobalStates, "internalGlobalStates");
        this.internalGlobalStates = internalGlobalStates;
    }

    /**
     * For example, `new SettingsDomainState$GlobalScreen()` equals `new
     * SettingsDomainState$GlobalScreen(InternalGlobalStates$Main.INSTANCE)`, and both hash to
     * Main's constant -443109239.
     */
    public SettingsDomainState$GlobalScreen() {
        this(InternalGlobalStates$Main.INSTANCE);
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SettingsDomainState$GlobalScreen)) {
            return false;
        }
        final SettingsDomainState$GlobalScreen settingsDomainState$GlobalScreen = (SettingsDomainState$GlobalScreen) other;
        return Intrinsics.areEqual(this.internalGlobalStates, settingsDomainState$GlobalScreen.internalGlobalStates);
    }

    @Override
    public final int hashCode() {
        return this.internalGlobalStates.hashCode();
    }

    @Override
    public final String toString() {
        return "GlobalScreen(internalGlobalStates=" + this.internalGlobalStates + ")";
    }
}
