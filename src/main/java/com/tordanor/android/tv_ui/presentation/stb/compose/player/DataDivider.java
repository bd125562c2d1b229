/*
 * Value wrapper around a single non-null string, with equality and hashing delegated to that
 * string.
 */
package com.tordanor.android.tv_ui.presentation.stb.compose.player;

import kotlin.jvm.internal.Intrinsics;

public final class DataDivider {

    public final String data;

    /**
     * Rejects null at construction, so hashCode can call data.hashCode() without its own null
     * check.
     */
    public DataDivider(String data) {
        Intrinsics.checkNotNullParameter(data, "data");
        this.data = data;
    }


    public String toString() {
        return "DataDivider(data=" + this.data + ')';
    }

    public int hashCode() {
        return this.data.hashCode();
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DataDivider)) {
            return false;
        }
        return Intrinsics.areEqual(this.data, ((DataDivider) other).data);
    }
}
