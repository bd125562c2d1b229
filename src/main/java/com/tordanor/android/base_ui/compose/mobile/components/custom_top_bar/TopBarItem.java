/*
 * Wraps a single non-null name as a value whose equality, hash and text form all come from that
 * name alone.
 */
package com.tordanor.android.base_ui.compose.mobile.components.custom_top_bar;

import kotlin.jvm.internal.Intrinsics;

public final class TopBarItem {
    public final String name;

    public TopBarItem(String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        this.name = name;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("TopBarItem(name=");
        sb.append(this.name);
        sb.append(")");
        return sb.toString();
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TopBarItem)) {
            return false;
        }
        // Two items are equal exactly when their names are equal strings, which keeps equals
        // consistent with hashCode since hashCode returns the name's hash.
        return Intrinsics.areEqual(this.name, ((TopBarItem) obj).name);
    }

    public final int hashCode() {
        return this.name.hashCode();
    }
}
