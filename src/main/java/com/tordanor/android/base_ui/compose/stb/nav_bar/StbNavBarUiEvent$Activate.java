/*
 * Nav bar UI event that carries the item to activate and a flag telling whether the bar should be
 * shown. Equality, hashing and text cover both fields.
 */
package com.tordanor.android.base_ui.compose.stb.nav_bar;

import com.tordanor.android.base_core.domain.main_frame.NavigationBarItems;

public final class StbNavBarUiEvent$Activate extends StbNavBarUiEvent {
    public final boolean isNeedShow;
    /**
     * May be null; hashCode maps null to 0.
     */
    public final NavigationBarItems value;

    public StbNavBarUiEvent$Activate(NavigationBarItems navigationBarItems, boolean isNeedShow) {
        this.value = navigationBarItems;
        this.isNeedShow = isNeedShow;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof StbNavBarUiEvent$Activate)) {
            return false;
        }
        StbNavBarUiEvent$Activate stbNavBarUiEvent$Activate = (StbNavBarUiEvent$Activate) other;
        // The item is compared by reference with ==, not with equals.
        return this.value == stbNavBarUiEvent$Activate.value && this.isNeedShow == stbNavBarUiEvent$Activate.isNeedShow;
    }

    public final int hashCode() {
        NavigationBarItems navigationBarItems = this.value;
        // Example: a null item with isNeedShow true gives 0 * 31 + 1231 = 1231.
        return (this.isNeedShow ? 1231 : 1237) + ((navigationBarItems == null ? 0 : navigationBarItems.hashCode()) * 31);
    }

    public final String toString() {
        return "Activate(value=" + this.value + ", isNeedShow=" + this.isNeedShow + ")";
    }
}
