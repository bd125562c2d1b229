/*
 * Pairs an enable flag with the SelectedRowValues to preview. entity may be null, and equals and
 * hashCode both tolerate that. Two previews are equal only when the flag matches and the entities
 * are equal.
 */
package com.tordanor.android.base_ui.compose.stb.base_rows.stb_vertical_rows_fake;

import com.tordanor.android.base_ui.compose.stb.horizontal_row.SelectedRowValues;

import kotlin.jvm.internal.Intrinsics;

public final class PreviewData {
    public final SelectedRowValues entity;
    public final boolean isEnable;

    public PreviewData(boolean isEnable, SelectedRowValues entity) {
        this.isEnable = isEnable;
        this.entity = entity;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PreviewData)) {
            return false;
        }
        PreviewData previewData = (PreviewData) obj;
        // Compares the cheap boolean first, so the entity's equals runs only when the flags match.
        if (this.isEnable != previewData.isEnable) {
            return false;
        }
        return Intrinsics.areEqual(this.entity, previewData.entity);
    }

    public final int hashCode() {
        // For example, isEnable true with a null entity gives 1231*31 + 0 = 38161.
        int i = (this.isEnable ? 1231 : 1237) * 31;
        SelectedRowValues selectedRowValues = this.entity;
        return i + (selectedRowValues == null ? 0 : selectedRowValues.hashCode());
    }

    public final String toString() {
        return "PreviewData(isEnable=" + this.isEnable + ", entity=" + this.entity + ")";
    }
}
