/*
 * An immutable see-all entry holding an id, a name and a category item count, exposing id and name
 * through BaseNameEntity. Equality compares all three fields, and hashCode mixes the same three,
 * so equal entries hash alike.
 */
package com.tordanor.android.base_ui.stb.base_lean_back.presenters.see_all;


import com.tordanor.android.base_core.domain.BaseNameEntity;
import com.tordanor.android.base_core.domain.BaseSeeAll;

import kotlin.jvm.internal.Intrinsics;

import unnamed.StbVodComponentsKt$$ExternalSyntheticOutline0;

public final class LiveEventsSeeAll implements BaseNameEntity, BaseSeeAll {
    public final int id;
    public final String name;
    public final int itemsInCategory;

    public LiveEventsSeeAll(int id, String name, int itemsInCategory) {
        this.id = id;
        this.name = name;
        this.itemsInCategory = itemsInCategory;
    }

    @Override
    public int getId() {
        return this.id;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public String toString() {
        return StbVodComponentsKt$$ExternalSyntheticOutline0.appendLongAndString(new StringBuilder("LiveEventsSeeAll(id=").append(this.id)
                .append(", name=").append(this.name).append(", itemsInCategory="), this.itemsInCategory, ")");
    }

    @Override
    public int hashCode() {
        int result = this.id * 31;
        // Multiplier 31 folds the fields in order: id 2, name hash 7 and count 5 give (62 + 7) *
        // 31 + 5 = 2144. name is dereferenced directly, so it must be non-null here.
        return (result + this.name.hashCode()) * 31 + this.itemsInCategory;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof LiveEventsSeeAll) {
                LiveEventsSeeAll that = (LiveEventsSeeAll) other;
                // name uses a null-safe comparison while the ints use ==.
                if ((this.id == that.id) && Intrinsics.areEqual(this.name, that.name) && (this.itemsInCategory == that.itemsInCategory)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

}
