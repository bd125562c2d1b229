/*
 * Event wrapping a SelectedRowValues as the new internal selection. A null value is allowed: two
 * events holding null compare equal and both hash to 0. For a non-null value, equality and hash
 * follow SelectedRowValues' own equals and hashCode.
 */
package com.tordanor.android.base_ui.compose.stb.base_rows.stb_vertical_rows_fake;

import com.tordanor.android.base_ui.compose.stb.horizontal_row.SelectedRowValues;

import kotlin.jvm.internal.Intrinsics;

public final class MainScreenVerticalComponentEvent$UpdateSelectedInternalItem extends MainScreenVerticalComponentEvent {
    public final SelectedRowValues value;

    public MainScreenVerticalComponentEvent$UpdateSelectedInternalItem(SelectedRowValues value) {
        this.value = value;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MainScreenVerticalComponentEvent$UpdateSelectedInternalItem)) {
            return false;
        }
        return Intrinsics.areEqual(this.value, ((MainScreenVerticalComponentEvent$UpdateSelectedInternalItem) obj).value);
    }

    public final int hashCode() {
        SelectedRowValues selectedRowValues = this.value;
        return selectedRowValues == null ? 0 : selectedRowValues.hashCode();
    }

    public final String toString() {
        return "UpdateSelectedInternalItem(value=" + this.value + ")";
    }
}
