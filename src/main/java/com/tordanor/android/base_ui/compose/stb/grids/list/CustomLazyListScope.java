/*
 * Marker interface for the custom list's content-building scope; it declares no members.
 */
package com.tordanor.android.base_ui.compose.stb.grids.list;

public interface CustomLazyListScope {
}
