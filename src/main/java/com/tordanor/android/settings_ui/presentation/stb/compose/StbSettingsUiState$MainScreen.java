/*
 * Holds a required prior domain state as a StbSettingsUiState value whose equality, hash and text
 * derive only from that state.
 */
package com.tordanor.android.settings_ui.presentation.stb.compose;

import com.tordanor.android.settings_core.SettingsDomainState;

import kotlin.jvm.internal.Intrinsics;

public final class StbSettingsUiState$MainScreen extends StbSettingsUiState {
    public final SettingsDomainState previousState;

    public StbSettingsUiState$MainScreen(SettingsDomainState previousState) {
        // Throws if previousState is null, so the stored field is never null after construction.
        Intrinsics.checkNotNullParameter(previousState, "previousState");
        this.previousState = previousState;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof StbSettingsUiState$MainScreen) && Intrinsics.areEqual(this.previousState, ((StbSettingsUiState$MainScreen) obj).previousState);
    }

    @Override
    public final int hashCode() {
        // Returns previousState's hash directly. This is safe because the constructor has already
        // rejected null.
        return this.previousState.hashCode();
    }

    @Override
    public final String toString() {
        return "MainScreen(previousState=" + this.previousState + ")";
    }
}
