/*
 * Field-less event for a successful QR-code login; the shared INSTANCE can be emitted each time
 * without allocating.
 */
package com.tordanor.android.settings_core.entity;

import com.tordanor.android.epg_core.entity.EpgEvent;

public final class SettingEvent$LoginByQRCodeSucceed extends EpgEvent {
    public static final SettingEvent$LoginByQRCodeSucceed INSTANCE =
            new SettingEvent$LoginByQRCodeSucceed();

    public SettingEvent$LoginByQRCodeSucceed() {
        super(3, 0);
    }
}
