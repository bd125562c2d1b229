/*
 * Immutable value describing the selected entry of a horizontal row: its position, the entity, two
 * callbacks, and drawing and identity settings. Equality, hashing and text form all cover the same
 * eight fields in declaration order. Two instances built from equal arguments therefore compare
 * and hash equal whenever their callback objects also compare equal.
 */
package com.tordanor.android.base_ui.compose.stb.horizontal_row;

import androidx.compose.ui.focus.FocusRequester;

import com.tordanor.android.base_core.domain.BaseIdEntity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function6;

public final class SelectedRowValues {
    public final int index;
    public final BaseIdEntity selectedItem;
    public final FocusRequester requester;
    public final boolean isInitial;
    public final Function1 onClick;
    public final Function6 previewContent;
    public final boolean isEnableForDraw;
    public final int verticalIdentityKey;

    /**
     * Only selectedItem is null-checked. The constructor always sets requester to null and
     * isInitial to false, so instances built through it never differ on those two fields.
     */
    public SelectedRowValues(int index, BaseIdEntity selectedItem, Function1 onClick, Function6 previewContent, boolean isEnableForDraw, int verticalIdentityKey) {
        Intrinsics.checkNotNullParameter(selectedItem, "selectedItem");
        this.index = index;
        this.selectedItem = selectedItem;
        this.requester = null;
        this.isInitial = false;

        this.onClick = onClick;
        this.previewContent = previewContent;
        this.isEnableForDraw = isEnableForDraw;
        this.verticalIdentityKey = verticalIdentityKey;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SelectedRowValues)) return false;
        SelectedRowValues that = (SelectedRowValues) other;
        if (this.index != that.index) return false;
        if (!Intrinsics.areEqual(this.selectedItem, that.selectedItem)) return false;
        if (!Intrinsics.areEqual(this.requester, that.requester)) return false;
        if (this.isInitial != that.isInitial) return false;
        // Each callback is compared through its own equals, so whether onClick and previewContent
        // match depends on how those function objects define equality.
        if (!Intrinsics.areEqual(this.onClick, that.onClick)) return false;
        if (!Intrinsics.areEqual(this.previewContent, that.previewContent)) return false;
        if (this.isEnableForDraw != that.isEnableForDraw) return false;
        if (this.verticalIdentityKey != that.verticalIdentityKey) return false;

        return true;
    }

    @Override
    public final int hashCode() {
        // The running hash is multiplied by 31 before each next field is added. For example, index
        // 2 starts as 62 plus the selectedItem hash, and a null requester then adds 0 after the
        // next multiplication.
        int result = this.index * 31 + this.selectedItem.hashCode();
        FocusRequester focusRequester = this.requester;
        result = result * 31 + (focusRequester == null ? 0 : focusRequester.hashCode());
        result = result * 31 + (this.isInitial ? 1231 : 1237); // Using standard boolean hash codes
        result = result * 31 + this.onClick.hashCode();
        result = result * 31 + this.previewContent.hashCode();
        result = result * 31 + (this.isEnableForDraw ? 1231 : 1237);
        result = result * 31 + this.verticalIdentityKey;
        return result;
    }

    @Override
    public final String toString() {
        return "SelectedRowValues(index=" + this.index + ", selectedItem=" + this.selectedItem + ", requester=" + this.requester + ", isInitial=" + this.isInitial + ", onClick=" + this.onClick + ", previewContent=" + this.previewContent + ", isEnableForDraw=" + this.isEnableForDraw + ", verticalIdentityKey=" + this.verticalIdentityKey + ')';
    }
}
