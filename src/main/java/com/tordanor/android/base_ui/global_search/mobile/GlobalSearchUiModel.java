/*
 * Immutable state for the mobile global search screen: result rows, query text, the selected row
 * and item ids, and a loading flag. Its toString, equals and hashCode are value-based over all
 * five fields.
 */
package com.tordanor.android.base_ui.global_search.mobile;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class GlobalSearchUiModel {
    public final List data;
    /**
     * Holds the query text; it may be null, which both equals and hashCode handle.
     */
    public final String q;
    public final Integer selectedRowId;
    public final Integer selectedRowItemId;
    public final boolean isLoading;

    public GlobalSearchUiModel(List data, String q, Integer selectedRowId, Integer selectedRowItemId, boolean isLoading) {
        this.data = data;
        this.q = q;
        this.selectedRowId = selectedRowId;
        this.selectedRowItemId = selectedRowItemId;
        this.isLoading = isLoading;
    }

    @Override
    public final String toString() {
        return "GlobalSearchUiModel(data=" + this.data + ", q=" + this.q + ", selectedRowId=" + this.selectedRowId + ", selectedRowItemId=" + this.selectedRowItemId + ", isLoading=" + this.isLoading + ")";
    }

    /**
     * Compares field by field in a null-safe way, so two models with null data and a null query
     * are equal when their remaining fields match.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof GlobalSearchUiModel)) {
            return false;
        }
        GlobalSearchUiModel globalSearchUiModel = (GlobalSearchUiModel) other;
        if (!Intrinsics.areEqual(this.data, globalSearchUiModel.data) || !Intrinsics.areEqual(this.q, globalSearchUiModel.q) || !Intrinsics.areEqual(this.selectedRowId, globalSearchUiModel.selectedRowId) || !Intrinsics.areEqual(this.selectedRowItemId, globalSearchUiModel.selectedRowItemId) || this.isLoading != globalSearchUiModel.isLoading) {
            return false;
        }
        return true;
    }

    /**
     * Uses the standard 31-multiplier hash, where null fields add 0 and the boolean adds 1231 or
     * 1237, as Boolean.hashCode does. For example, with every field null and isLoading false the
     * result is 1237, and with isLoading true it is 1231. Any field added to equals must also be
     * added here.
     */
    @Override
    public final int hashCode() {
        int dataHash;
        int queryHash;
        List list = this.data;
        int itemIdHash = 0;
        if (list == null) {
            dataHash = 0;
        } else {
            dataHash = list.hashCode();
        }
        int result = dataHash * 31;
        String query = this.q;
        if (query == null) {
            queryHash = 0;
        } else {
            queryHash = query.hashCode();
        }
        result = (result + queryHash) * 31;
        Integer rowId = this.selectedRowId;
        result = (result + (rowId == null ? 0 : rowId.hashCode())) * 31;
        Integer rowItemId = selectedRowItemId;
        if (rowItemId != null) {
            itemIdHash = rowItemId.hashCode();
        }
        result = (result + itemIdHash) * 31;
        return result + (this.isLoading ? 1231 : 1237);
    }
}
