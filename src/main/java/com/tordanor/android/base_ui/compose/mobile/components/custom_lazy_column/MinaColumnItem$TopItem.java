/*
 * A stateless MinaColumnItem variant reached through the shared INSTANCE. Any two TopItem objects
 * compare equal and share one fixed hash code.
 */
package com.tordanor.android.base_ui.compose.mobile.components.custom_lazy_column;

public final class MinaColumnItem$TopItem implements MinaColumnItem {
    public static final MinaColumnItem$TopItem INSTANCE = new MinaColumnItem$TopItem();

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Equality is by type alone, so a separately constructed TopItem still equals INSTANCE.
        return other instanceof MinaColumnItem$TopItem;
    }

    @Override
    public final int hashCode() {
        // A constant hash is enough, because equals treats every TopItem as equal.
        return -925085680;
    }

    @Override
    public final String toString() {
        return "TopItem";
    }
}
