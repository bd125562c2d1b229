/*
 * Field-less event signalling a player type change; the static INSTANCE lets callers emit it
 * without allocating.
 */
package com.tordanor.android.settings_core.entity;

import com.tordanor.android.epg_core.entity.EpgEvent;

public final class SettingEvent$PlayerTypeChangedEvent extends EpgEvent {
    public static final SettingEvent$PlayerTypeChangedEvent INSTANCE =
            new SettingEvent$PlayerTypeChangedEvent();

    public SettingEvent$PlayerTypeChangedEvent() {
        super(3, 0);
    }
}
