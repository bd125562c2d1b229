/*
 * A PinInputAction variant carrying one non-null string. Equality, hashing and printing all rest
 * on that string.
 */
package com.tordanor.media_ui.compose.stb;

import kotlin.jvm.internal.Intrinsics;

import unnamed.StbVodComponentsKt$$ExternalSyntheticOutline0;

public final class PinInputAction$Add extends PinInputAction {
    public final String string;

    public PinInputAction$Add(String string) {
        super();
        // A null argument throws here, so the string is never null afterwards.
        Intrinsics.checkNotNullParameter(string, "string");
        this.string = string;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Add(string=");
        return StbVodComponentsKt$$ExternalSyntheticOutline0.m(sb, this.string, ")");
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PinInputAction$Add)) {
            return false;
        }
        return Intrinsics.areEqual(this.string, ((PinInputAction$Add) obj).string);
    }

    @Override
    public final int hashCode() {
        // Needs no null check because the constructor has already rejected null.
        return this.string.hashCode();
    }
}
