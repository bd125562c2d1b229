/*
 * Holds one login announcement, possibly null, as a StbSettingsUiState value. Equality, hash and
 * text follow that field.
 */
package com.tordanor.android.settings_ui.presentation.stb.compose;

import com.tordanor.android.base_core.domain.login.entity.LoginAnnouncement;

import kotlin.jvm.internal.Intrinsics;

public final class StbSettingsUiState$Toa extends StbSettingsUiState {
    public final LoginAnnouncement toa;

    public StbSettingsUiState$Toa(LoginAnnouncement toa) {
        this.toa = toa;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Uses null-safe matching of the announcement, so two instances holding null are equal.
        return (obj instanceof StbSettingsUiState$Toa) && Intrinsics.areEqual(this.toa, ((StbSettingsUiState$Toa) obj).toa);
    }

    @Override
    public final int hashCode() {
        LoginAnnouncement loginAnnouncement = this.toa;
        // A null announcement hashes to 0. This keeps hashCode consistent with equals for every
        // null-holding instance.
        if (loginAnnouncement == null) {
            return 0;
        }
        return loginAnnouncement.hashCode();
    }

    @Override
    public final String toString() {
        return "Toa(toa=" + this.toa + ")";
    }
}
