/*
 * Event wrapping a SelectedItem as the new global selection. The wrapped value may be null: equals
 * treats two null values as equal, and hashCode returns 0 for null. Otherwise both methods
 * delegate to SelectedItem's own field-by-field equality.
 */
package com.tordanor.android.base_ui.compose.stb.base_rows.stb_vertical_rows_fake;

import com.tordanor.android.base_ui.compose.stb.base_rows.SelectedItem;

import kotlin.jvm.internal.Intrinsics;

/**
 * Its equality rests on SelectedItem.equals, which also compares the requester field.
 */
public final class MainScreenVerticalComponentEvent$UpdateSelectedGlobalItem extends MainScreenVerticalComponentEvent {
    public final SelectedItem value;

    public MainScreenVerticalComponentEvent$UpdateSelectedGlobalItem(SelectedItem value) {
        this.value = value;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MainScreenVerticalComponentEvent$UpdateSelectedGlobalItem)) {
            return false;
        }
        return Intrinsics.areEqual(this.value, ((MainScreenVerticalComponentEvent$UpdateSelectedGlobalItem) obj).value);
    }

    public final int hashCode() {
        SelectedItem selectedItem = this.value;
        return selectedItem == null ? 0 : selectedItem.hashCode();
    }

    public final String toString() {
        return "UpdateSelectedGlobalItem(value=" + this.value + ")";
    }
}
