/*
 * Declares the MinaColumnItem type with three nested variants: ListItem with xStart, xEnd and yTop
 * floats, MiddleItem with an isTopItemEnable flag, and the stateless TopItem. Only TopItem
 * overrides equals, hashCode and toString. ListItem and MiddleItem compare by identity, so two of
 * them holding equal fields are still unequal.
 */
package com.tordanor.android.base_ui.compose.mobile.components.custom_lazy_column;

public interface MinaColumnItem {
    public final class ListItem implements MinaColumnItem {
        public final float xEnd;
        public final float xStart;
        public final float yTop;

        /**
         * Arguments are taken in the order xStart, xEnd, yTop. All three are floats, so swapping
         * them compiles unnoticed.
         */
        public ListItem(float xStart, float xEnd, float yTop) {
            this.xStart = xStart;
            this.xEnd = xEnd;
            this.yTop = yTop;
        }
    }

    public final class MiddleItem implements MinaColumnItem {
        public final boolean isTopItemEnable;

        public MiddleItem(boolean isTopItemEnable) {
            this.isTopItemEnable = isTopItemEnable;
        }
    }

    public final class TopItem implements MinaColumnItem {
        /**
         * Code can use INSTANCE directly, but equals accepts any TopItem, so a fresh one also
         * matches it.
         */
        public static final TopItem INSTANCE = new TopItem();

        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            return other instanceof TopItem;
        }

        @Override
        public final int hashCode() {
            return -925085680;
        }

        @Override
        public final String toString() {
            return "TopItem";
        }
    }
}
