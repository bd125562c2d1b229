/*
 * Category with an id and a name that nests further categories as subcategories.
 */
package com.tordanor.android.base_core.domain;

import java.util.List;

public interface BaseCategory extends BaseNameEntity {
    int getId();

    String getName();

    List<BaseCategory> getSubCategories();
}
