/*
 * Action describing a profile change as an old and new Profile; equals compares both with
 * Intrinsics.areEqual, and hashCode mixes them in a fixed order.
 */
package com.tordanor.android.settings_core.entity;

import com.tordanor.android.base_core.domain.Profile;
import com.tordanor.android.epg_core.entity.EpgAction;

import kotlin.jvm.internal.Intrinsics;

public final class SettingsAction$OnUpdateProfile extends EpgAction {
    public final Profile newProfile;
    public final Profile oldProfile;

    /**
     * Arguments come old first, new second, though the fields are declared the other way round;
     * only oldProfile is null-checked.
     */
    public SettingsAction$OnUpdateProfile(Profile oldProfile, Profile newProfile) {
        super(4);
        Intrinsics.checkNotNullParameter(oldProfile, "oldProfile");
        this.oldProfile = oldProfile;
        this.newProfile = newProfile;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SettingsAction$OnUpdateProfile)) {
            return false;
        }
        SettingsAction$OnUpdateProfile profile = (SettingsAction$OnUpdateProfile) other;
        if (!Intrinsics.areEqual(this.oldProfile, profile.oldProfile)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.newProfile, profile.newProfile)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // The old hash is weighted by 31, so order matters: old 2 and new 5 give 2*31+5 = 67,
        // while swapping them gives 5*31+2 = 157.
        int hash = this.oldProfile.hashCode() * 31;
        return this.newProfile.hashCode() + hash;
    }
}
