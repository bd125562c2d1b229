/*
 * Exposes one shared MinaColumnDimensions instance in which every grid size, padding, count and
 * item height is zero.
 */
package com.tordanor.android.base_ui.compose.mobile.components.custom_lazy_column;

public abstract class MinaColumnDefaults {
    public static final MinaColumnDimensions dimensions = new MinaColumnDimensions(new MinaColumnGridDimensionsParams(0.0f, 0.0f, 0.0f, 0, 0.0f, 0.0f), 0.0f, 0.0f);
}
