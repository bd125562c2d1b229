/*
 * Wraps a category, one item from it and a source data type as a value object that itself acts as
 * a named entity. The id and name it reports come from the category, not from the wrapped item.
 * Equality and hashing cover all six fields, so the same item under another category, or with a
 * different sub-category flag, counts as a different row.
 */
package com.tordanor.android.base_ui.compose.stb.grids.common_vertical_grid;

import com.tordanor.android.base_core.domain.BaseCategory;
import com.tordanor.android.base_core.domain.BaseNameEntity;
import com.tordanor.android.base_core.domain.SourceDataType;

import kotlin.jvm.internal.Intrinsics;

public final class BaseRowItem implements BaseNameEntity {
    public final BaseCategory category;
    public final BaseNameEntity item;
    public final SourceDataType type;
    public final int id;
    public final String name;
    public final boolean isSubCategoryRow;

    /**
     * The id and name are read from the category once and stored in final fields, so later changes
     * to what the category returns do not reach this row.
     */
    public BaseRowItem(BaseCategory category, BaseNameEntity item, SourceDataType type, boolean isSubCategoryRow) {
        int id = category.getId();
        String name = category.getName();
        Intrinsics.checkNotNullParameter(category, "category");
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(type, "type");
        this.category = category;
        this.item = item;
        this.type = type;
        this.id = id;
        this.name = name;
        this.isSubCategoryRow = isSubCategoryRow;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof BaseRowItem)) return false;

        BaseRowItem that = (BaseRowItem) other;
        if (!this.category.equals(that.category)) return false;
        if (!this.item.equals(that.item)) return false;
        if (!this.type.equals(that.type)) return false;
        if (this.id != that.id) return false;
        // The name is compared null-safely, and hashCode maps a null name to 0, so rows whose
        // category has no name still compare and hash consistently.
        if (!Intrinsics.areEqual(this.name, that.name)) return false;
        return this.isSubCategoryRow == that.isSubCategoryRow;
    }

    @Override
    public final int hashCode() {
        int result = category.hashCode();
        result = 31 * result + this.item.hashCode();
        result = 31 * result + this.type.hashCode();
        result = 31 * result + this.id;
        result = 31 * result + (this.name == null ? 0 : this.name.hashCode());
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
        result = 31 * result + (this.isSubCategoryRow ? 1231 : 1237);
        return result;
    }

    @Override
    public final String toString() {
        return "BaseRowItem(category=" + this.category + ", item=" + this.item + ", type=" + this.type + ", id=" + this.id +
                ", name=" + this.name + ", isSubCategoryRow=" + this.isSubCategoryRow + ')';
    }

    /**
     * Returns the category's id, not the id of the wrapped item.
     */
    @Override
    public final int getId() {
        return id;
    }

    @Override
    public final String getName() {
        return name;
    }
}
