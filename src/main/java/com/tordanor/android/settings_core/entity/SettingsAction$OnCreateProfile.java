/*
 * Action carrying the name for a new profile; that one non-null string drives both equals and
 * hashCode, so two actions with the same name are equal.
 */
package com.tordanor.android.settings_core.entity;

import com.tordanor.android.epg_core.entity.EpgAction;

import kotlin.jvm.internal.Intrinsics;

public final class SettingsAction$OnCreateProfile extends EpgAction {
    public final String profileName;

    public SettingsAction$OnCreateProfile(String profileName) {
        super(4);
        // Throws immediately on null, so profileName is never null afterward and hashCode can call
        // it directly.
        Intrinsics.checkNotNullParameter(profileName, "profileName");
        this.profileName = profileName;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SettingsAction$OnCreateProfile)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.profileName, ((SettingsAction$OnCreateProfile) other).profileName)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return this.profileName.hashCode();
    }
}
