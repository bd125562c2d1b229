/*
 * A MinaColumnItem variant carrying xStart, xEnd and yTop floats. Without an equals override,
 * instances compare by identity.
 */
package com.tordanor.android.base_ui.compose.mobile.components.custom_lazy_column;

public final class MinaColumnItem$ListItem implements MinaColumnItem {
    public final float xEnd;
    public final float xStart;
    public final float yTop;

    public MinaColumnItem$ListItem(float xStart, float xEnd, float yTop) {
        this.xStart = xStart;
        this.xEnd = xEnd;
        this.yTop = yTop;
    }
}
