/*
 * Wraps a SettingsUiModel as the About variant of MobileSettingsUiState, giving the wrapper value
 * semantics over that single public, non-final model field.
 */
package com.tordanor.android.settings_ui.presentation.mobile;

import kotlin.jvm.internal.Intrinsics;

public final class MobileSettingsUiState$About extends MobileSettingsUiState {
    public SettingsUiModel model;

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // The exact-class check means an AccountInfo or any other sibling holding the same model
        // is never equal to this instance.
        if (!(other instanceof MobileSettingsUiState$About)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.model, ((MobileSettingsUiState$About) other).model)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return this.model.hashCode();
    }

    public final String toString() {
        return "About(model=" + this.model + ')';
    }
}
