/*
 * Named content row exposing its items, source data type and whether they are sub-category items.
 */
package com.tordanor.android.base_core.domain;

import kotlinx.collections.immutable.PersistentList;

public interface RowGlobalItem extends BaseNameEntity {
    PersistentList getItems();

    SourceDataType getType();

    boolean isSubCategoryItems();
}
