/*
 * Combines a profiles data object with a selected profile as one StbSettingsUiState value. Either
 * field may be null. Equality, hash and text follow both fields, in that order.
 */
package com.tordanor.android.settings_ui.presentation.stb.compose;

import com.tordanor.android.base_core.domain.Profile;
import com.tordanor.android.settings_core.entity.ProfilesDataDTO;

import kotlin.jvm.internal.Intrinsics;

public final class StbSettingsUiState$ProfilesMain extends StbSettingsUiState {
    public final Profile selectedProfile;
    public final ProfilesDataDTO profilesDataDTO;

    /**
     * Takes the profiles data first and the selected profile second, the reverse of the field
     * declaration order.
     */
    public StbSettingsUiState$ProfilesMain(ProfilesDataDTO profilesDataDTO, Profile selectedProfile) {
        this.profilesDataDTO = profilesDataDTO;
        this.selectedProfile = selectedProfile;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StbSettingsUiState$ProfilesMain)) {
            return false;
        }
        StbSettingsUiState$ProfilesMain stbSettingsUiState$ProfilesMain = (StbSettingsUiState$ProfilesMain) obj;
        // Both fields must match, each compared null-safely. An instance with no selected profile
        // is therefore equal only to another one with none.
        return Intrinsics.areEqual(this.profilesDataDTO, stbSettingsUiState$ProfilesMain.profilesDataDTO) && Intrinsics.areEqual(this.selectedProfile, stbSettingsUiState$ProfilesMain.selectedProfile);
    }

    @Override
    public final int hashCode() {
        ProfilesDataDTO profilesDataDTO = this.profilesDataDTO;
        // profilesDataDTO's hash, or 0 when it is null, is scaled by 31.
        int hashCode = (profilesDataDTO == null ? 0 : profilesDataDTO.hashCode()) * 31;
        Profile profile = this.selectedProfile;
        // Adds the selected profile's hash, or 0 when null. For hashes 4 and 9 the result is 133,
        // and with no data and no profile it is 0.
        return hashCode + (profile != null ? profile.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "ProfilesMain(profilesDataDTO=" + this.profilesDataDTO + ", selectedProfile=" + this.selectedProfile + ")";
    }
}
