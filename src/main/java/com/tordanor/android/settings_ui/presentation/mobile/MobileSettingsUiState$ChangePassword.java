/*
 * ChangePassword variant of MobileSettingsUiState; it wraps one public, reassignable
 * SettingsUiModel and compares, hashes and prints by that model.
 */
package com.tordanor.android.settings_ui.presentation.mobile;

import kotlin.jvm.internal.Intrinsics;

public final class MobileSettingsUiState$ChangePassword extends MobileSettingsUiState {
    public SettingsUiModel model;

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MobileSettingsUiState$ChangePassword)) {
            return false;
        }
        // Two distinct ChangePassword objects with equal models are equal, because the comparison
        // uses the model's equals rather than identity.
        if (!Intrinsics.areEqual(this.model, ((MobileSettingsUiState$ChangePassword) other).model)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return this.model.hashCode();
    }

    public final String toString() {
        return "ChangePassword(model=" + this.model + ')';
    }
}
