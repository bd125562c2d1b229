/*
 * Bundles a settings data object and a connection engine as one StbSettingsUiState value. Neither
 * field is checked, so either may be null. equals, hashCode and toString treat null as an ordinary
 * value.
 */
package com.tordanor.android.settings_ui.presentation.stb.compose;

import com.tordanor.android.base_core.domain.SettingsDataDTO;
import com.tordanor.android.base_core.domain.main_frame.ConnectionEngine;

import kotlin.jvm.internal.Intrinsics;

public final class StbSettingsUiState$NetworkDetails extends StbSettingsUiState {
    public final ConnectionEngine connectionEngine;
    public final SettingsDataDTO dataDTO;

    /**
     * The argument order is dataDTO then connectionEngine, the reverse of the field declaration
     * order above.
     */
    public StbSettingsUiState$NetworkDetails(SettingsDataDTO dataDTO, ConnectionEngine connectionEngine) {
        this.dataDTO = dataDTO;
        this.connectionEngine = connectionEngine;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StbSettingsUiState$NetworkDetails)) {
            return false;
        }
        StbSettingsUiState$NetworkDetails stbSettingsUiState$NetworkDetails = (StbSettingsUiState$NetworkDetails) obj;
        // Compares dataDTO first and then connectionEngine, both null-safely. Instances with both
        // fields null are therefore equal.
        return Intrinsics.areEqual(this.dataDTO, stbSettingsUiState$NetworkDetails.dataDTO) && Intrinsics.areEqual(this.connectionEngine, stbSettingsUiState$NetworkDetails.connectionEngine);
    }

    @Override
    public final int hashCode() {
        SettingsDataDTO settingsDataDTO = this.dataDTO;
        // dataDTO's hash, or 0 when it is null, is multiplied by 31 before connectionEngine is
        // added.
        int hashCode = (settingsDataDTO == null ? 0 : settingsDataDTO.hashCode()) * 31;
        ConnectionEngine connectionEngine = this.connectionEngine;
        // connectionEngine adds its own hash, or 0 when null. For hashes 2 and 7 the total is 69,
        // and with both fields null it is 0.
        return hashCode + (connectionEngine != null ? connectionEngine.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "NetworkDetails(dataDTO=" + this.dataDTO + ", connectionEngine=" + this.connectionEngine + ")";
    }
}
