/*
 * Event carrying the initial settings and profile data, both possibly null. Its login announcement
 * toa is always null because the only constructor sets it so. equals and hashCode cover toa and a
 * constant slot as well as the two data fields.
 */
package com.tordanor.android.settings_core.entity;

import com.tordanor.android.base_core.domain.SettingsDataDTO;
import com.tordanor.android.base_core.domain.login.entity.LoginAnnouncement;
import com.tordanor.android.epg_core.entity.EpgEvent;

import kotlin.jvm.internal.Intrinsics;

public final class SettingEvent$StartEvent extends EpgEvent {
    public final ProfilesDataDTO profilesDataDTO;
    public final SettingsDataDTO settingsDataDTO;
    public final LoginAnnouncement toa;

    public SettingEvent$StartEvent(
            SettingsDataDTO settingsDataDTO, ProfilesDataDTO profilesDataDTO) {
        super(3, 0);
        this.settingsDataDTO = settingsDataDTO;
        this.profilesDataDTO = profilesDataDTO;
        // No other constructor exists, so every instance has a null toa.
        this.toa = null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SettingEvent$StartEvent)) {
            return false;
        }
        SettingEvent$StartEvent settingEvent$StartEvent = (SettingEvent$StartEvent) obj;
        // Intrinsics.areEqual counts two nulls as equal; the areEqual(null, null) term always
        // holds and so never changes the result.
        return Intrinsics.areEqual(
                        this.settingsDataDTO, settingEvent$StartEvent.settingsDataDTO)
                && Intrinsics.areEqual(this.profilesDataDTO, settingEvent$StartEvent.profilesDataDTO)
                && Intrinsics.areEqual(null, null)
                && Intrinsics.areEqual(this.toa, settingEvent$StartEvent.toa);
    }

    @Override
    public final int hashCode() {
        SettingsDataDTO settingsDataDTO = this.settingsDataDTO;
        int hashCode =
                (settingsDataDTO == null ? 0 : settingsDataDTO.hashCode()) * 31;
        ProfilesDataDTO profilesDataDTO = this.profilesDataDTO;
        // With s and p the settings and profile hashes (0 for null), the result is ((s*31 + p)*31
        // + 0)*31 + 0, since toa is null; e.g. both null gives 0.
        int hashCode2 =
                (((hashCode + (profilesDataDTO == null ? 0 : profilesDataDTO.hashCode())) * 31)
                                + 0)
                        * 31;
        LoginAnnouncement loginAnnouncement = this.toa;
        return hashCode2 + (loginAnnouncement != null ? loginAnnouncement.hashCode() : 0);
    }
}
