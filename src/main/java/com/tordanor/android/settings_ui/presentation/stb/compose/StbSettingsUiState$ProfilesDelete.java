/*
 * Wraps a profile as a StbSettingsUiState value whose equality, hash and text come from that
 * profile.
 */
package com.tordanor.android.settings_ui.presentation.stb.compose;

import com.tordanor.android.base_core.domain.Profile;

import kotlin.jvm.internal.Intrinsics;

public final class StbSettingsUiState$ProfilesDelete extends StbSettingsUiState {
    public final Profile profile;

    public StbSettingsUiState$ProfilesDelete(Profile profile) {
        this.profile = profile;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Equal only to another instance of this class whose profile matches under the null-safe
        // Intrinsics.areEqual.
        return (obj instanceof StbSettingsUiState$ProfilesDelete) && Intrinsics.areEqual(this.profile, ((StbSettingsUiState$ProfilesDelete) obj).profile);
    }

    @Override
    public final int hashCode() {
        // Delegates straight to the profile's hash, so equal profiles give equal hashes.
        return this.profile.hashCode();
    }

    @Override
    public final String toString() {
        return "ProfilesDelete(profile=" + this.profile + ")";
    }
}
