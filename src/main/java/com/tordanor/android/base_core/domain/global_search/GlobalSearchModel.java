/*
 * Holds a global search's state so it can be restored: the query text, plus the row type and
 * sub-item chosen last. The query starts as an empty string, and its setter rejects null.
 * clearOldValues, however, sets all three fields to null at once, so a reader of getSearchString
 * must handle null after a clear.
 */
package com.tordanor.android.base_core.domain.global_search;

import com.tordanor.android.base_core.domain.BaseModel;
import com.tordanor.android.base_core.domain.BaseNameEntity;
import com.tordanor.android.base_core.domain.SourceDataType;

import kotlin.jvm.internal.Intrinsics;

public final class GlobalSearchModel implements BaseModel {

    private String searchString;
    private SourceDataType lastSelectedRowType;
    private BaseNameEntity subSelected;

    {
        searchString = "";
    }

    public final SourceDataType getLastSelectedRowType() {
        return this.lastSelectedRowType;
    }

    public final BaseNameEntity getSubSelectItem() {
        return this.subSelected;
    }

    public final String getSearchString() {
        return this.searchString;
    }

    public final void setSearchString(String searchString) {
        Intrinsics.checkNotNullParameter(searchString, "searchString");
        this.searchString = searchString;
    }

    /**
     * Row type and sub-item are always replaced together, and either may be null; a later call
     * overwrites both.
     */
    public final void setSelectedRowType(SourceDataType type, BaseNameEntity subSelected) {
        this.lastSelectedRowType = type;
        this.subSelected = subSelected;
    }

    public final void clearOldValues() {
        this.searchString = null;
        this.lastSelectedRowType = null;
        this.subSelected = null;
    }
}
