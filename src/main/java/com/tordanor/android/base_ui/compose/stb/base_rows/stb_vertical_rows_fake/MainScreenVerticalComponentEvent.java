/*
 * Abstract base with no members, so the update event subclasses carry all event data.
 */
package com.tordanor.android.base_ui.compose.stb.base_rows.stb_vertical_rows_fake;

public abstract class MainScreenVerticalComponentEvent {
    public MainScreenVerticalComponentEvent() {
    }
}
