/*
 * Pairs a settings data object with an account-screen prior state as one StbSettingsUiState value.
 * equals, hashCode and toString each read both fields, so instances holding equal pairs are
 * treated as the same state.
 */
package com.tordanor.android.settings_ui.presentation.stb.compose;

import com.tordanor.android.base_core.domain.SettingsDataDTO;
import com.tordanor.android.settings_core.InternalAccountState;

import kotlin.jvm.internal.Intrinsics;

public final class StbSettingsUiState$AccountSettings extends StbSettingsUiState {
    public final SettingsDataDTO dataDTO;
    public final InternalAccountState previousState;

    /**
     * Only previousState is checked, and a null one throws at once. dataDTO is stored as given,
     * including null.
     */
    public StbSettingsUiState$AccountSettings(SettingsDataDTO dataDTO, InternalAccountState previousState) {
        Intrinsics.checkNotNullParameter(previousState, "previousState");
        this.dataDTO = dataDTO;
        this.previousState = previousState;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StbSettingsUiState$AccountSettings)) {
            return false;
        }
        StbSettingsUiState$AccountSettings stbSettingsUiState$AccountSettings = (StbSettingsUiState$AccountSettings) obj;
        // Intrinsics.areEqual compares null-safely, so two instances that both hold a null dataDTO
        // still match on that field.
        return Intrinsics.areEqual(this.dataDTO, stbSettingsUiState$AccountSettings.dataDTO) && Intrinsics.areEqual(this.previousState, stbSettingsUiState$AccountSettings.previousState);
    }

    @Override
    public final int hashCode() {
        SettingsDataDTO settingsDataDTO = this.dataDTO;
        // Weights dataDTO by 31 before adding previousState's hash. With hashes 3 and 4 this gives
        // 97, and a null dataDTO adds nothing, leaving 4.
        return this.previousState.hashCode() + ((settingsDataDTO == null ? 0 : settingsDataDTO.hashCode()) * 31);
    }

    @Override
    public final String toString() {
        return "AccountSettings(dataDTO=" + this.dataDTO + ", previousState=" + this.previousState + ")";
    }
}
