/*
 * An immutable value describing one navigation menu entry: its NavigationBarItems item plus
 * resource ids for the icon, focused icon and label text. equals and hashCode compare all six
 * fields, so two instances built from the same arguments are equal and can be used as map keys.
 */
package com.tordanor.android.base_ui;

import com.tordanor.android.base_core.domain.main_frame.NavigationBarItems;

import kotlin.jvm.internal.Intrinsics;

public final class MenuItemData {
    public final int icRes;
    public final int icResFocused;
    public final int imageLayoutId;
    public final NavigationBarItems navigationBarItems;
    public final int textLayoutId;
    public final int textRes;

    /**
     * navigationBarItems must be non-null, or the check throws before any field is set. Both
     * layout ids are always 0 for objects built here.
     */
    public MenuItemData(NavigationBarItems navigationBarItems, int icRes, int icResFocused, int textRes) {
        Intrinsics.checkNotNullParameter(navigationBarItems, "navigationBarItems");
        this.navigationBarItems = navigationBarItems;
        this.icRes = icRes;
        this.icResFocused = icResFocused;
        this.textRes = textRes;
        this.imageLayoutId = 0;
        this.textLayoutId = 0;
    }

    @Override
    public final String toString() {
        return "MenuItemData(navigationBarItems=" + this.navigationBarItems + ", icRes=" + this.icRes + ", icResFocused=" + this.icResFocused + ", textRes=" + this.textRes + ", imageLayoutId=" + this.imageLayoutId + ", textLayoutId=" + this.textLayoutId + ")";
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MenuItemData)) {
            return false;
        }
        MenuItemData menuItemData = (MenuItemData) obj;
        // Compares navigationBarItems by reference, not with equals.
        if (this.navigationBarItems != menuItemData.navigationBarItems) {
            return false;
        }
        if (this.icRes != menuItemData.icRes) {
            return false;
        }
        if (this.icResFocused != menuItemData.icResFocused) {
            return false;
        }
        if (this.textRes != menuItemData.textRes) {
            return false;
        }
        if (this.imageLayoutId != menuItemData.imageLayoutId) {
            return false;
        }
        return this.textLayoutId == menuItemData.textLayoutId;
    }

    @Override
    public final int hashCode() {
        // Combines the six fields in a base-31 polynomial. When all five ints are 0, the result is
        // navigationBarItems.hashCode() times 31 to the fifth power (28629151), with int overflow
        // wrapping.
        return (((((((((this.navigationBarItems.hashCode() * 31) + this.icRes) * 31) + this.icResFocused) * 31) + this.textRes) * 31) + this.imageLayoutId) * 31) + this.textLayoutId;
    }
}
