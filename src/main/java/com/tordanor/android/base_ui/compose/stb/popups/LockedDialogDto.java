/*
 * Immutable value holder for the item behind a locked-content dialog, with equality, hashing and
 * text based on that item alone.
 */
package com.tordanor.android.base_ui.compose.stb.popups;

import com.tordanor.android.base_core.domain.BaseIdEntity;
import com.tordanor.android.base_core.domain.tv_core.catchup.CatchupChannel;

import kotlin.jvm.internal.Intrinsics;

public final class LockedDialogDto {
    public final BaseIdEntity item;

    /**
     * Only a CatchupChannel is accepted, but the field has the wider BaseIdEntity type; a null
     * argument is rejected before the field is assigned.
     */
    public LockedDialogDto(CatchupChannel catchupChannel) {
        Intrinsics.checkNotNullParameter(catchupChannel, "item");
        this.item = catchupChannel;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return (other instanceof LockedDialogDto) && Intrinsics.areEqual(this.item, ((LockedDialogDto) other).item);
    }

    public final int hashCode() {
        return this.item.hashCode();
    }

    public final String toString() {
        return "LockedDialogDto(item=" + this.item + ")";
    }
}
