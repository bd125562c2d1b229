/*
 * Keeps a required prior domain state as a StbSettingsUiState value. Equality, hash and text are
 * taken from that single field.
 */
package com.tordanor.android.settings_ui.presentation.stb.compose;

import com.tordanor.android.settings_core.SettingsDomainState;

import kotlin.jvm.internal.Intrinsics;

public final class StbSettingsUiState$GuestScreen extends StbSettingsUiState {
    public final SettingsDomainState previousState;

    public StbSettingsUiState$GuestScreen(SettingsDomainState previousState) {
        // Throws on null before the field is assigned. Because of this, hashCode can call
        // previousState.hashCode() with no null branch.
        Intrinsics.checkNotNullParameter(previousState, "previousState");
        this.previousState = previousState;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Two instances match only when both are this class and their prior states are equal under
        // Intrinsics.areEqual.
        return (obj instanceof StbSettingsUiState$GuestScreen) && Intrinsics.areEqual(this.previousState, ((StbSettingsUiState$GuestScreen) obj).previousState);
    }

    @Override
    public final int hashCode() {
        return this.previousState.hashCode();
    }

    @Override
    public final String toString() {
        return "GuestScreen(previousState=" + this.previousState + ")";
    }
}
