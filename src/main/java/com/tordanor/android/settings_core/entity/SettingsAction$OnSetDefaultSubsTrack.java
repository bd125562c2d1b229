/*
 * Action holding a language code for the default subtitle track; the required, non-null code alone
 * decides equals and hashCode.
 */
package com.tordanor.android.settings_core.entity;

import com.tordanor.android.epg_core.entity.EpgAction;

import kotlin.jvm.internal.Intrinsics;

public final class SettingsAction$OnSetDefaultSubsTrack extends EpgAction {
    public final String languageCode;

    public SettingsAction$OnSetDefaultSubsTrack(String languageCode) {
        super(4);
        // Null is rejected here, which keeps the later hashCode call on languageCode from needing
        // a null branch.
        Intrinsics.checkNotNullParameter(languageCode, "languageCode");
        this.languageCode = languageCode;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SettingsAction$OnSetDefaultSubsTrack)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.languageCode, ((SettingsAction$OnSetDefaultSubsTrack) other).languageCode)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return this.languageCode.hashCode();
    }
}
