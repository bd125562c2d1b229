/*
 * Value object for picture-in-picture state: a nullable active flag, a nullable media statistics
 * type, and the isCatchupModule flag. It has value-based equals, hashCode and toString.
 */
package com.tordanor.android.base_ui.compose.mobile;

import com.tordanor.android.base_core.domain.media.MediaStatisticsType;

import kotlin.jvm.internal.Intrinsics;

import unnamed.StbVodComponentsKt$$ExternalSyntheticOutline0;

public final class PipModeState {
    public final boolean isCatchupModule;
    /**
     * Nullable, so null is a third state distinct from true and false.
     */
    public final Boolean isActive;
    public final MediaStatisticsType type;

    public PipModeState(Boolean isActive, MediaStatisticsType type, boolean isCatchupModule) {
        this.isActive = isActive;
        this.type = type;
        this.isCatchupModule = isCatchupModule;
    }

    public final String toString() {
        return StbVodComponentsKt$$ExternalSyntheticOutline0.appendBooleanAndString(new StringBuilder("PipModeState(isActive=").append(this.isActive).append(", type=").append(this.type).append(", isCatchupModule="), this.isCatchupModule, ")");
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PipModeState)) {
            return false;
        }
        PipModeState pipModeState = (PipModeState) obj;
        // isActive is null-safe, so two nulls are equal. type is compared by reference.
        return Intrinsics.areEqual(this.isActive, pipModeState.isActive) && this.type == pipModeState.type && this.isCatchupModule == pipModeState.isCatchupModule;
    }

    public final int hashCode() {
        Boolean active = this.isActive;
        // A null isActive or type contributes 0. The boolean adds 1231 for true or 1237 for false.
        int hashCode = (active == null ? 0 : active.hashCode()) * 31;
        MediaStatisticsType statisticsType = this.type;
        return ((hashCode + (statisticsType != null ? statisticsType.hashCode() : 0)) * 31) + (this.isCatchupModule ? 1231 : 1237);
    }
}
