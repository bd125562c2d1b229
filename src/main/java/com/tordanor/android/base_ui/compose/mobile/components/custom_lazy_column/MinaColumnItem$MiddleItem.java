/*
 * A MinaColumnItem variant holding one isTopItemEnable flag; it keeps Object's identity-based
 * equality and hash.
 */
package com.tordanor.android.base_ui.compose.mobile.components.custom_lazy_column;

public final class MinaColumnItem$MiddleItem implements MinaColumnItem {
    public final boolean isTopItemEnable;

    public MinaColumnItem$MiddleItem(boolean isTopItemEnable) {
        this.isTopItemEnable = isTopItemEnable;
    }
}
