/*
 * Wraps the channel to refresh as the selected one and compares it by value; unlike the other
 * events, the channel is not null-checked, so value may be null.
 */
package com.tordanor.android.epg_core.entity;

import com.tordanor.android.base_core.domain.tv_core.ChannelItem;

import kotlin.ResultKt;

public final class EpgEvent$RefreshSelectedChannel extends EpgEvent {

    public final ChannelItem value;

    public EpgEvent$RefreshSelectedChannel(ChannelItem channel) {
        // classId ends up 0 here, as it does for the other events.
        super(0, 0);
        this.value = channel;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof EpgEvent$RefreshSelectedChannel)) {
            return false;
        }
        EpgEvent$RefreshSelectedChannel that = (EpgEvent$RefreshSelectedChannel) other;
        if (!ResultKt.areEqual(this.value, that.value)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // A null channel hashes to 0 instead of throwing.
        int result = (this.value == null ? 0 : this.value.hashCode());
        return result;
    }
}
