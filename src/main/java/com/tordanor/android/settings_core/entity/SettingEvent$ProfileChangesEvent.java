/*
 * Event wrapping a ProfilesDataDTO snapshot, with equality and hashing passed on to that object.
 */
package com.tordanor.android.settings_core.entity;

import com.tordanor.android.epg_core.entity.EpgEvent;

import kotlin.jvm.internal.Intrinsics;

public final class SettingEvent$ProfileChangesEvent extends EpgEvent {
    public final ProfilesDataDTO profilesDataDTO;

    public SettingEvent$ProfileChangesEvent(ProfilesDataDTO profilesDataDTO) {
        super(3, 0);
        // The check guarantees hashCode can dereference the wrapper, though the ProfilesDataDTO's
        // own fields may still be null.
        Intrinsics.checkNotNullParameter(profilesDataDTO, "profilesDataDTO");
        this.profilesDataDTO = profilesDataDTO;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof SettingEvent$ProfileChangesEvent
                && Intrinsics.areEqual(
                        this.profilesDataDTO, ((SettingEvent$ProfileChangesEvent) obj).profilesDataDTO);
    }

    @Override
    public final int hashCode() {
        return this.profilesDataDTO.hashCode();
    }
}
