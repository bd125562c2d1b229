/*
 * Wraps a profile as a StbSettingsUiState value, keyed on that profile for equality, hashing and
 * text.
 */
package com.tordanor.android.settings_ui.presentation.stb.compose;

import com.tordanor.android.base_core.domain.Profile;

import kotlin.jvm.internal.Intrinsics;

public final class StbSettingsUiState$ProfilesEdit extends StbSettingsUiState {
    public final Profile profile;

    public StbSettingsUiState$ProfilesEdit(Profile profile) {
        this.profile = profile;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires the same class, so an instance of the delete state holding the same profile is
        // still unequal.
        return (obj instanceof StbSettingsUiState$ProfilesEdit) && Intrinsics.areEqual(this.profile, ((StbSettingsUiState$ProfilesEdit) obj).profile);
    }

    @Override
    public final int hashCode() {
        // Returns the profile's own hash, matching equals.
        return this.profile.hashCode();
    }

    @Override
    public final String toString() {
        return "ProfilesEdit(profile=" + this.profile + ")";
    }
}
