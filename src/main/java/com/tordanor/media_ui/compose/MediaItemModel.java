/*
 * Immutable value for one media list entry: an integer id, two required strings, an optional
 * ItemPositionParams and a favourite flag. Equality and hashing both cover all five fields, so
 * instances built from the same arguments are interchangeable as map keys or in state comparisons.
 */
package com.tordanor.media_ui.compose;

import com.tordanor.media_ui.compose.mobile.ItemPositionParams;

import kotlin.jvm.internal.Intrinsics;

public final class MediaItemModel {
    public final int id;
    public final String name;
    public final String subHeader;
    public final ItemPositionParams itemPositionParams;
    public final boolean isFavorite;

    /**
     * A null name or subHeader throws Kotlin's null-parameter exception, while itemPositionParams
     * may be null. isFavorite is final and this only constructor sets it to false, so every
     * instance reports false.
     */
    public MediaItemModel(int id, String name, String subHeader, ItemPositionParams itemPositionParams) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(subHeader, "subHeader");
        this.id = id;
        this.name = name;
        this.subHeader = subHeader;
        this.itemPositionParams = itemPositionParams;
        isFavorite = false;
    }

    @Override
    public final int hashCode() {
        // Each field is folded in with the multiplier 31, starting from id (id 1 gives 31). A null
        // position adds 0, and the flag adds 1231 or 1237, as Boolean.hashCode does.
        int i = id * 31;
        int m = (name.hashCode() + i) * 31;
        int m1 = (subHeader.hashCode() + m) * 31;
        return ((itemPositionParams == null ? 0 : itemPositionParams.hashCode()) + m1) * 31 + (isFavorite ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        return new StringBuilder("MediaItemModel(id=").append(id)
                .append(", name=").append(name).append(", subHeader=").append(subHeader).append(", itemPositionParams=")
                .append(itemPositionParams).append(", isFavorite=").append(isFavorite).append(")").toString();
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MediaItemModel)) {
            return false;
        }
        MediaItemModel model = (MediaItemModel) o;
        if (id != model.id) {
            return false;
        }
        if (!Intrinsics.areEqual(name, model.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(subHeader, model.subHeader)) {
            return false;
        }
        if (!Intrinsics.areEqual(itemPositionParams, model.itemPositionParams)) {
            return false;
        }
        return isFavorite == model.isFavorite;
    }
}
