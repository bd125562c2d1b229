/*
 * Wraps the current username as a StbSettingsUiState value whose equality and hash follow that one
 * string.
 */
package com.tordanor.android.settings_ui.presentation.stb.compose;

import kotlin.jvm.internal.Intrinsics;

import unnamed.StbVodComponentsKt$$ExternalSyntheticOutline0;

public final class StbSettingsUiState$ChangeUsername extends StbSettingsUiState {
    public final String currentUsername;

    public StbSettingsUiState$ChangeUsername(String currentUsername) {
        this.currentUsername = currentUsername;
    }

    @Override
    public final String toString() {
        return StbVodComponentsKt$$ExternalSyntheticOutline0.m(new StringBuilder("ChangeUsername(currentUsername="), this.currentUsername, ")");
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Any object that is not this class is unequal. Otherwise the usernames are compared with
        // the null-safe Intrinsics.areEqual.
        return (obj instanceof StbSettingsUiState$ChangeUsername) && Intrinsics.areEqual(this.currentUsername, ((StbSettingsUiState$ChangeUsername) obj).currentUsername);
    }

    @Override
    public final int hashCode() {
        // Equal usernames give equal hashes, which keeps hashCode in step with equals.
        return this.currentUsername.hashCode();
    }
}
