/*
 * Packs a settings data object and an about-screen prior state into one StbSettingsUiState value.
 * Equality, hashing and the readable text are all built from these two fields, so two instances
 * with equal fields compare and hash alike.
 */
package com.tordanor.android.settings_ui.presentation.stb.compose;

import com.tordanor.android.base_core.domain.SettingsDataDTO;
import com.tordanor.android.settings_core.InternalAboutState;

import kotlin.jvm.internal.Intrinsics;

public final class StbSettingsUiState$About extends StbSettingsUiState {
    public final SettingsDataDTO dataDTO;
    public final InternalAboutState previousState;

    /**
     * dataDTO may be null, but a null previousState makes this throw before either field is set.
     */
    public StbSettingsUiState$About(SettingsDataDTO dataDTO, InternalAboutState previousState) {
        Intrinsics.checkNotNullParameter(previousState, "previousState");
        this.dataDTO = dataDTO;
        this.previousState = previousState;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StbSettingsUiState$About)) {
            return false;
        }
        StbSettingsUiState$About stbSettingsUiState$About = (StbSettingsUiState$About) obj;
        return Intrinsics.areEqual(this.dataDTO, stbSettingsUiState$About.dataDTO) && Intrinsics.areEqual(this.previousState, stbSettingsUiState$About.previousState);
    }

    @Override
    public final int hashCode() {
        SettingsDataDTO settingsDataDTO = this.dataDTO;
        // Computes dataDTO's hash times 31 plus previousState's hash. For hashes 2 and 5 this
        // gives 67. A null dataDTO counts as 0, giving 5.
        return this.previousState.hashCode() + ((settingsDataDTO == null ? 0 : settingsDataDTO.hashCode()) * 31);
    }

    @Override
    public final String toString() {
        return "About(dataDTO=" + this.dataDTO + ", previousState=" + this.previousState + ")";
    }
}
