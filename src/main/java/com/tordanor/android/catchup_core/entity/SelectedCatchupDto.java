/*
 * A value holding a non-null persistent map and a catchup id. It equals another only when both
 * maps are equal and the ids match, and toString prints both.
 */
package com.tordanor.android.catchup_core.entity;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.collections.immutable.PersistentMap;

public final class SelectedCatchupDto {

    public final PersistentMap data;
    public final int catchupId;

    public SelectedCatchupDto(PersistentMap data, int catchupId) {
        Intrinsics.checkNotNullParameter(data, "data");
        this.data = data;
        this.catchupId = catchupId;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof SelectedCatchupDto) {
                SelectedCatchupDto dto = (SelectedCatchupDto) other;
                if (Intrinsics.areEqual(data, dto.data) && catchupId == dto.catchupId) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        PersistentMap map = this.data;
        int result = map != null ? map.hashCode() : 0;
        result *= 31;
        // Integer.hashCode returns the int itself, so a map hash of 10 and catchupId 7 give 10 *
        // 31 + 7 = 317; a null map would add 0, but the constructor rejects one.
        return result + Integer.hashCode(this.catchupId);
    }

    @Override
    public String toString() {
        return "SelectedCatchupDto(data=" + this.data + ", catchupId=" + this.catchupId + ")";
    }
}
