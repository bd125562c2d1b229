/*
 * Describes a dialog for CrutchDialogController: its content, a dismiss callback, and whether
 * tapping outside may close it. Value equality over all three fields matters because the
 * controller's state uses structural equality, so an equal entity set again causes no update.
 */
package com.tordanor.android.base_ui.compose.mobile;


import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

import unnamed.StbVodComponentsKt$$ExternalSyntheticOutline0;

public final class CrutchDialogWorkaroundContentEntity {
    public final Function3 content;
    public final Function0 onDismiss;
    public final boolean isCloseByOutsideEnable;

    public CrutchDialogWorkaroundContentEntity(Function3 content, Function0 onDismiss, boolean isCloseByOutsideEnable) {
        // Only onDismiss is null-checked here.
        Intrinsics.checkNotNullParameter(onDismiss, "onDismiss");
        this.content = content;
        this.onDismiss = onDismiss;
        this.isCloseByOutsideEnable = isCloseByOutsideEnable;
    }

    public final String toString() {
        return StbVodComponentsKt$$ExternalSyntheticOutline0.appendBooleanAndString(new StringBuilder("CrutchDialogWorkaroundContentEntity(content=").append(this.content).append(", onDismiss=").append(this.onDismiss).append(", isCloseByOutsideEnable="), this.isCloseByOutsideEnable, ")");
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CrutchDialogWorkaroundContentEntity)) {
            return false;
        }
        CrutchDialogWorkaroundContentEntity other = (CrutchDialogWorkaroundContentEntity) obj;
        // All three fields must match. content and onDismiss are compared through their own
        // equals.
        return Intrinsics.areEqual(this.content, other.content) && Intrinsics.areEqual(this.onDismiss, other.onDismiss) && this.isCloseByOutsideEnable == other.isCloseByOutsideEnable;
    }

    public final int hashCode() {
        // Combines the fields with the usual 31 multiplier. 1231 and 1237 are the standard Boolean
        // hash codes for true and false.
        return (this.onDismiss.hashCode() + (this.content.hashCode() * 31)) * 31 + (this.isCloseByOutsideEnable ? 1231 : 1237);
    }
}
