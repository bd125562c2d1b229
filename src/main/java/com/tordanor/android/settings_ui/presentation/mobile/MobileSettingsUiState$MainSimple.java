/*
 * MainSimple variant of MobileSettingsUiState; like Global, it receives its SettingsUiModel
 * through the constructor and stores it in a final field that cannot be reassigned.
 */
package com.tordanor.android.settings_ui.presentation.mobile;

import kotlin.jvm.internal.Intrinsics;

public final class MobileSettingsUiState$MainSimple extends MobileSettingsUiState {
    public final SettingsUiModel model;

    public MobileSettingsUiState$MainSimple(SettingsUiModel model) {
        // A null model makes this throw before the assignment, so each constructed instance has a
        // model for equals, hashCode and toString.
        Intrinsics.checkNotNullParameter(model, "model");
        this.model = model;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MobileSettingsUiState$MainSimple)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.model, ((MobileSettingsUiState$MainSimple) other).model)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return this.model.hashCode();
    }

    public final String toString() {
        return "MainSimple(model=" + this.model + ')';
    }
}
