/*
 * An entry in a "see all" list: a fixed id and a non-null name, exposed through the shared entity
 * interfaces, plus an item count that setItemsInCategory can change in place after construction.
 */
package com.tordanor.android.base_core.domain.tv_core;

import com.tordanor.android.base_core.domain.BaseNameEntity;
import com.tordanor.android.base_core.domain.BaseSeeAll;

import kotlin.jvm.internal.Intrinsics;

public final class LiveSeeAllItem implements BaseNameEntity, BaseSeeAll {
    private final int id;
    private int itemsInCategory;
    private final String name;

    public LiveSeeAllItem(int id, String name, int itemsInCategory) {
        Intrinsics.checkNotNullParameter(name, "name");
        this.id = id;
        this.name = name;
        this.itemsInCategory = itemsInCategory;
    }

    @Override
    public int getId() {
        return this.id;
    }

    public final int getItemsInCategory() {
        return this.itemsInCategory;
    }

    @Override
    public String getName() {
        return this.name;
    }

    public final void setItemsInCategory(int itemsInCategory) {
        this.itemsInCategory = itemsInCategory;
    }
}
