/*
 * Carries one settings data object, possibly null, as a StbSettingsUiState value. Equality, hash
 * and text all come from that field alone.
 */
package com.tordanor.android.settings_ui.presentation.stb.compose;

import com.tordanor.android.base_core.domain.SettingsDataDTO;

import kotlin.jvm.internal.Intrinsics;

public final class StbSettingsUiState$DeviceInfo extends StbSettingsUiState {
    public final SettingsDataDTO dataDTO;

    public StbSettingsUiState$DeviceInfo(SettingsDataDTO dataDTO) {
        this.dataDTO = dataDTO;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Uses a null-safe comparison, so two instances that both hold null are equal.
        return (obj instanceof StbSettingsUiState$DeviceInfo) && Intrinsics.areEqual(this.dataDTO, ((StbSettingsUiState$DeviceInfo) obj).dataDTO);
    }

    @Override
    public final int hashCode() {
        SettingsDataDTO settingsDataDTO = this.dataDTO;
        // A null dataDTO hashes to 0, so every instance holding null shares that hash, as equals
        // requires.
        if (settingsDataDTO == null) {
            return 0;
        }
        return settingsDataDTO.hashCode();
    }

    @Override
    public final String toString() {
        return "DeviceInfo(dataDTO=" + this.dataDTO + ")";
    }
}
