/*
 * Pairs an optional channel id with a persistent list of smart catchup entries; TvUiModelKt keeps
 * an instance only when this channelId equals the selected channel's id.
 */
package com.tordanor.android.tv_ui.presentation.stb.compose;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.collections.immutable.PersistentList;

public final class SmartCatchupData {
    /**
     * Nullable; two instances with null ids count as equal on this field, because areEqual(null,
     * null) is true.
     */
    public final Integer channelId;
    public final PersistentList smartCatchupList;

    public SmartCatchupData(Integer channelId, PersistentList smartCatchupList) {
        Intrinsics.checkNotNullParameter(smartCatchupList, "smartCatchupList");
        this.channelId = channelId;
        this.smartCatchupList = smartCatchupList;
    }

    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof SmartCatchupData)) {
            return false;
        }
        SmartCatchupData smartCatchupData = (SmartCatchupData) object;
        if (!Intrinsics.areEqual(this.channelId, smartCatchupData.channelId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.smartCatchupList, smartCatchupData.smartCatchupList)) {
            return false;
        }
        return true;
    }

    /**
     * A null channelId hashes as 0, so the result is then just the list's hash; otherwise it is
     * id*31 + listHash.
     */
    public final int hashCode() {
        Integer channelId = this.channelId;
        int i = 0;
        if (channelId != null) {
            i = channelId.hashCode();
        }
        return this.smartCatchupList.hashCode() + (i * 31);
    }

    public final String toString() {
        return "SmartCatchupData(channelId=" + this.channelId + ", smartCatchupList=" + this.smartCatchupList + ")";
    }
}
