/*
 * Action naming a profile to delete by its String id; equality and hash follow that id alone, so
 * two deletes of the same id are equal.
 */
package com.tordanor.android.settings_core.entity;

import com.tordanor.android.epg_core.entity.EpgAction;

import kotlin.jvm.internal.Intrinsics;

public final class SettingsAction$OnDeleteProfile extends EpgAction {
    public final String profileId;

    public SettingsAction$OnDeleteProfile(String profileId) {
        super(4);
        // A null id fails here with an exception, which lets hashCode dereference profileId
        // without a null branch.
        Intrinsics.checkNotNullParameter(profileId, "profileId");
        this.profileId = profileId;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SettingsAction$OnDeleteProfile)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.profileId, ((SettingsAction$OnDeleteProfile) other).profileId)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return this.profileId.hashCode();
    }
}
