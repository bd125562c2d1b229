/*
 * Event pairing a kotlin Pair of data with an optional SettingsDataDTO, compared and hashed field
 * by field.
 */
package com.tordanor.android.settings_core.entity;

import com.tordanor.android.base_core.domain.SettingsDataDTO;
import com.tordanor.android.epg_core.entity.EpgEvent;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class SettingEvent$PasswordChangedEvent extends EpgEvent {
    public final Pair data;
    public final SettingsDataDTO settingsDataDTO;

    /**
     * Neither argument is checked; data must be non-null if the event is hashed, since hashCode
     * dereferences it, while settingsDataDTO may be null.
     */
    public SettingEvent$PasswordChangedEvent(Pair data, SettingsDataDTO settingsDataDTO) {
        super(3, 0);
        this.data = data;
        this.settingsDataDTO = settingsDataDTO;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SettingEvent$PasswordChangedEvent)) {
            return false;
        }
        SettingEvent$PasswordChangedEvent settingEvent$PasswordChangedEvent =
                (SettingEvent$PasswordChangedEvent) obj;
        // Intrinsics.areEqual treats two nulls as equal, so two events that both lack settings
        // data can still be equal.
        return Intrinsics.areEqual(this.data, settingEvent$PasswordChangedEvent.data)
                && Intrinsics.areEqual(
                        this.settingsDataDTO, settingEvent$PasswordChangedEvent.settingsDataDTO);
    }

    @Override
    public final int hashCode() {
        // If data hashes to 5 and settingsDataDTO is null, the result is 5*31 + 0 = 155.
        int hashCode = this.data.hashCode() * 31;
        SettingsDataDTO settingsDataDTO = this.settingsDataDTO;
        return hashCode + (settingsDataDTO == null ? 0 : settingsDataDTO.hashCode());
    }
}
