/*
 * Global variant of MobileSettingsUiState; unlike most siblings it takes its SettingsUiModel
 * through a constructor and keeps it in a final field.
 */
package com.tordanor.android.settings_ui.presentation.mobile;

import kotlin.jvm.internal.Intrinsics;

public final class MobileSettingsUiState$Global extends MobileSettingsUiState {
    public final SettingsUiModel model;

    public MobileSettingsUiState$Global(SettingsUiModel model) {
        // A null model is rejected here by throwing, so the later hashCode call on the model
        // always has an object to call.
        Intrinsics.checkNotNullParameter(model, "model");
        this.model = model;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MobileSettingsUiState$Global)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.model, ((MobileSettingsUiState$Global) other).model)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return this.model.hashCode();
    }

    public final String toString() {
        return "Global(model=" + this.model + ')';
    }
}
