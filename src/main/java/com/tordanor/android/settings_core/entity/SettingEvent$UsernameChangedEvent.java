/*
 * Event pairing a kotlin Pair of data with an optional SettingsDataDTO; its structure and equality
 * rules follow the password-change event.
 */
package com.tordanor.android.settings_core.entity;

import com.tordanor.android.base_core.domain.SettingsDataDTO;
import com.tordanor.android.epg_core.entity.EpgEvent;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class SettingEvent$UsernameChangedEvent extends EpgEvent {
    public final Pair data;
    public final SettingsDataDTO settingsDataDTO;

    /**
     * No null checks here; data must be non-null if the event is hashed, because hashCode
     * dereferences it, while settingsDataDTO may be null.
     */
    public SettingEvent$UsernameChangedEvent(Pair data, SettingsDataDTO settingsDataDTO) {
        super(3, 0);
        this.data = data;
        this.settingsDataDTO = settingsDataDTO;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SettingEvent$UsernameChangedEvent)) {
            return false;
        }
        SettingEvent$UsernameChangedEvent settingEvent$UsernameChangedEvent =
                (SettingEvent$UsernameChangedEvent) obj;
        // Equal when both data pairs and both settings objects match under Intrinsics.areEqual,
        // which treats two nulls as equal.
        return Intrinsics.areEqual(this.data, settingEvent$UsernameChangedEvent.data)
                && Intrinsics.areEqual(
                        this.settingsDataDTO, settingEvent$UsernameChangedEvent.settingsDataDTO);
    }

    @Override
    public final int hashCode() {
        // For example, data hashing to 7 with a null settingsDataDTO yields 7*31 + 0 = 217.
        int hashCode = this.data.hashCode() * 31;
        SettingsDataDTO settingsDataDTO = this.settingsDataDTO;
        return hashCode + (settingsDataDTO == null ? 0 : settingsDataDTO.hashCode());
    }
}
