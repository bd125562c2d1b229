/*
 * Action wrapping the Profile to make active; equality and hash delegate entirely to that Profile,
 * so actions for equal profiles are interchangeable in sets and maps.
 */
package com.tordanor.android.settings_core.entity;

import com.tordanor.android.base_core.domain.Profile;
import com.tordanor.android.epg_core.entity.EpgAction;

import kotlin.jvm.internal.Intrinsics;

public final class SettingsAction$OnSetActiveProfile extends EpgAction {
    public final Profile profile;

    public SettingsAction$OnSetActiveProfile(Profile profile) {
        super(4);
        // A null profile throws here, so hashCode can safely call profile.hashCode().
        Intrinsics.checkNotNullParameter(profile, "profile");
        this.profile = profile;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SettingsAction$OnSetActiveProfile)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.profile, ((SettingsAction$OnSetActiveProfile) other).profile)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return this.profile.hashCode();
    }
}
