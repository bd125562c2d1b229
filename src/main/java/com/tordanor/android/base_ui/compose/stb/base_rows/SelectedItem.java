/*
 * Value describing which entity is selected, at what index, and whether the other items should be
 * hidden. It also carries an optional FocusRequester. The only constructor leaves requester null,
 * so every instance built here has a null requester. That null is matched in equals and counted as
 * 0 in hashCode.
 */
package com.tordanor.android.base_ui.compose.stb.base_rows;

import androidx.compose.ui.focus.FocusRequester;

import com.tordanor.android.base_core.domain.BaseIdEntity;

import kotlin.jvm.internal.Intrinsics;

public final class SelectedItem {
    public final int index;
    public final boolean needHideOther;
    public final FocusRequester requester;
    public final BaseIdEntity selectedItem;

    public SelectedItem(int index, BaseIdEntity selectedItem, boolean needHideOther) {
        // Only selectedItem is null-checked, because hashCode calls selectedItem.hashCode()
        // without guarding against null.
        Intrinsics.checkNotNullParameter(selectedItem, "selectedItem");
        this.index = index;
        this.selectedItem = selectedItem;
        this.needHideOther = needHideOther;
        this.requester = null;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SelectedItem)) {
            return false;
        }
        SelectedItem selectedItem = (SelectedItem) obj;
        if (this.index != selectedItem.index) {
            return false;
        }
        if (!Intrinsics.areEqual(this.selectedItem, selectedItem.selectedItem)) {
            return false;
        }
        if (this.needHideOther != selectedItem.needHideOther) {
            return false;
        }
        return Intrinsics.areEqual(this.requester, selectedItem.requester);
    }

    public final int hashCode() {
        // The entity hash is added to index*31 before the later multiplications. Booleans use
        // 1231/1237, as in Boolean.hashCode. For example, index 2, an entity hash of 10 and
        // needHideOther true give (10+62)*31 = 2232, then (2232+1231)*31 = 107353, with nothing
        // added for the null requester.
        int hashCode = (((this.selectedItem.hashCode() + (this.index * 31)) * 31) + (this.needHideOther ? 1231 : 1237)) * 31;
        FocusRequester focusRequester = this.requester;
        return hashCode + (focusRequester == null ? 0 : focusRequester.hashCode());
    }

    public final String toString() {
        return "SelectedItem(index=" + this.index + ", selectedItem=" + this.selectedItem + ", needHideOther=" + this.needHideOther + ", requester=" + this.requester + ")";
    }
}
