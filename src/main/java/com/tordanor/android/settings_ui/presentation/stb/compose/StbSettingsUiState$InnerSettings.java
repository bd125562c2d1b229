package com.tordanor.android.settings_ui.presentation.stb.compose;

import com.tordanor.android.base_core.domain.SettingsDataDTO;
import com.tordanor.android.settings_core.InternalGlobalStates;

import kotlin.jvm.internal.Intrinsics;

/**
 * Joins a settings data object with a global prior state as one StbSettingsUiState value. equals,
 * hashCode and toString all depend on both fields, so a change to either one yields a state that
 * compares as different.
 */
public final class StbSettingsUiState$InnerSettings extends StbSettingsUiState {
    public final SettingsDataDTO dataDTO;
    public final InternalGlobalStates previousState;

    /**
     * previousState must be non-null, and a null one throws before anything is stored. dataDTO
     * accepts null.
     */
    public StbSettingsUiState$InnerSettings(SettingsDataDTO dataDTO, InternalGlobalStates previousState) {
        Intrinsics.checkNotNullParameter(previousState, "previousState");
        this.dataDTO = dataDTO;
        this.previousState = previousState;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StbSettingsUiState$InnerSettings)) {
            return false;
        }
        StbSettingsUiState$InnerSettings stbSettingsUiState$InnerSettings = (StbSettingsUiState$InnerSettings) obj;
        // Both fields must match for equality. Each is compared with the null-safe
        // Intrinsics.areEqual.
        return Intrinsics.areEqual(this.dataDTO, stbSettingsUiState$InnerSettings.dataDTO) && Intrinsics.areEqual(this.previousState, stbSettingsUiState$InnerSettings.previousState);
    }

    @Override
    public final int hashCode() {
        SettingsDataDTO settingsDataDTO = this.dataDTO;
        // The result is dataDTO's hash times 31 plus previousState's hash. For hashes 1 and 10
        // that is 41. A null dataDTO contributes 0, leaving 10.
        return this.previousState.hashCode() + ((settingsDataDTO == null ? 0 : settingsDataDTO.hashCode()) * 31);
    }

    @Override
    public final String toString() {
        return "InnerSettings(dataDTO=" + this.dataDTO + ", previousState=" + this.previousState + ")";
    }
}
