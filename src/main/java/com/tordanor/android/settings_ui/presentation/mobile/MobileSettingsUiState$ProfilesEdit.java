/*
 * ProfilesEdit variant of MobileSettingsUiState whose sole content is a SettingsUiModel, used for
 * equals, hashCode and toString.
 */
package com.tordanor.android.settings_ui.presentation.mobile;

import kotlin.jvm.internal.Intrinsics;

public final class MobileSettingsUiState$ProfilesEdit extends MobileSettingsUiState {
    public SettingsUiModel model;

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // The class check keeps ProfilesEdit apart from ProfilesCreate and ProfilesMain even when
        // they wrap equal models.
        if (!(other instanceof MobileSettingsUiState$ProfilesEdit)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.model, ((MobileSettingsUiState$ProfilesEdit) other).model)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return this.model.hashCode();
    }

    public final String toString() {
        return "ProfilesEdit(model=" + this.model + ')';
    }
}
