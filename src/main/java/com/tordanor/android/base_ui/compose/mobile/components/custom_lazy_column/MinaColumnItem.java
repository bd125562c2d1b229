package com.tordanor.android.base_ui.compose.mobile.components.custom_lazy_column;

/**
 * Marker type with no members, implemented by ListItem, MiddleItem and TopItem.
 */
public interface MinaColumnItem {
}
