/*
 * Event reporting a new SettingsDomainState together with optional settings data, profile data and
 * login announcement. Only the state is required. Equality and hashing cover all four fields plus
 * a constant slot.
 */
package com.tordanor.android.settings_core.entity;

import com.tordanor.android.base_core.domain.SettingsDataDTO;
import com.tordanor.android.base_core.domain.login.entity.LoginAnnouncement;
import com.tordanor.android.epg_core.entity.EpgEvent;
import com.tordanor.android.settings_core.SettingsDomainState;

import kotlin.jvm.internal.Intrinsics;

public final class SettingEvent$StateChangeEvent extends EpgEvent {
    public final ProfilesDataDTO profilesDataDTO;
    public final SettingsDataDTO settingsDataDTO;
    public final SettingsDomainState state;
    public final LoginAnnouncement toa;

    public SettingEvent$StateChangeEvent(
            SettingsDomainState settingsDomainState,
            SettingsDataDTO settingsDataDTO,
            ProfilesDataDTO profilesDataDTO,
            LoginAnnouncement loginAnnouncement) {
        super(3, 0);
        // state must be non-null because hashCode dereferences it without a check; the other three
        // arguments may be null.
        Intrinsics.checkNotNullParameter(settingsDomainState, "state");
        this.state = settingsDomainState;
        this.settingsDataDTO = settingsDataDTO;
        this.profilesDataDTO = profilesDataDTO;
        this.toa = loginAnnouncement;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SettingEvent$StateChangeEvent)) {
            return false;
        }
        SettingEvent$StateChangeEvent settingEvent$StateChangeEvent =
                (SettingEvent$StateChangeEvent) obj;
        // Fields are compared in the order state, settings, profiles, toa, each under
        // Intrinsics.areEqual; the null-to-null term always holds.
        return Intrinsics.areEqual(this.state, settingEvent$StateChangeEvent.state)
                && Intrinsics.areEqual(this.settingsDataDTO, settingEvent$StateChangeEvent.settingsDataDTO)
                && Intrinsics.areEqual(this.profilesDataDTO, settingEvent$StateChangeEvent.profilesDataDTO)
                && Intrinsics.areEqual(null, null)
                && Intrinsics.areEqual(this.toa, settingEvent$StateChangeEvent.toa);
    }

    @Override
    public final int hashCode() {
        // The hash is (((st*31 + s)*31 + p)*31 + 0)*31 + t, with 0 for each null field; e.g. a
        // state hash of 1 with everything else null gives 1*31^4 = 923521.
        int hashCode = this.state.hashCode() * 31;
        SettingsDataDTO settingsDataDTO = this.settingsDataDTO;
        int hashCode2 =
                (hashCode + (settingsDataDTO == null ? 0 : settingsDataDTO.hashCode())) * 31;
        ProfilesDataDTO profilesDataDTO = this.profilesDataDTO;
        int hashCode3 =
                (((hashCode2 + (profilesDataDTO == null ? 0 : profilesDataDTO.hashCode())) * 31)
                                + 0)
                        * 31;
        LoginAnnouncement loginAnnouncement = this.toa;
        return hashCode3 + (loginAnnouncement != null ? loginAnnouncement.hashCode() : 0);
    }
}
