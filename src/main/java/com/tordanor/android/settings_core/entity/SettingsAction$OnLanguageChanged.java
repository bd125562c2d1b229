/*
 * Action carrying a new language string; equality and hashing follow the string, so repeated
 * changes to the same value compare equal.
 */
package com.tordanor.android.settings_core.entity;

import com.tordanor.android.epg_core.entity.EpgAction;

import kotlin.jvm.internal.Intrinsics;

public final class SettingsAction$OnLanguageChanged extends EpgAction {
    public final String language;

    public SettingsAction$OnLanguageChanged(String language) {
        super(4);
        // Rejects null right away, guaranteeing the non-null field that hashCode and equals read
        // later.
        Intrinsics.checkNotNullParameter(language, "language");
        this.language = language;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SettingsAction$OnLanguageChanged)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.language, ((SettingsAction$OnLanguageChanged) other).language)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return this.language.hashCode();
    }
}
