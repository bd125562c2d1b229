/*
 * Action that pairs a required Profile with optional NavigationItems. equals and hashCode both
 * read the two fields, so equal actions always produce equal hashes. Only profile is null-checked
 * at construction.
 */
package com.tordanor.android.settings_core.entity;

import com.tordanor.android.base_core.domain.NavigationItems;
import com.tordanor.android.base_core.domain.Profile;
import com.tordanor.android.epg_core.entity.EpgAction;

import kotlin.jvm.internal.Intrinsics;

public final class SettingsAction$OnActivateProfile extends EpgAction {
    public final Profile profile;
    /**
     * May be null; hashCode maps a null value to 0 instead of calling it.
     */
    public final NavigationItems navigationItems;

    public SettingsAction$OnActivateProfile(Profile profile, NavigationItems navigationItems) {
        super(4);
        Intrinsics.checkNotNullParameter(profile, "profile");
        this.profile = profile;
        this.navigationItems = navigationItems;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SettingsAction$OnActivateProfile)) {
            return false;
        }
        SettingsAction$OnActivateProfile profile = (SettingsAction$OnActivateProfile) other;
        if (!Intrinsics.areEqual(this.profile, profile.profile)) {
            return false;
        }
        // NavigationItems are compared with ==, so this matches only the same instance or two
        // nulls, not two distinct objects that are merely equal.
        return this.navigationItems == profile.navigationItems;
    }

    public final int hashCode() {
        // Example: a profile hash of 3 with null items gives 3*31+0 = 93.
        int hash = profile.hashCode() * 31;
        NavigationItems items = this.navigationItems;
        return hash + (items == null ? 0 : items.hashCode());
    }
}
