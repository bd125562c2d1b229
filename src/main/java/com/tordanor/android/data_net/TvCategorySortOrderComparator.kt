/*
 * Sorts TV categories in ascending order by their sortOrder values, using Kotlin's compareValues
 * to compare the two.
 */
package com.tordanor.android.data_net

import com.tordanor.android.base_core.domain.tv_core.TvCategory

import java.util.Comparator

class TvCategorySortOrderComparator : Comparator<TvCategory> {

    override fun compare(first: TvCategory, second: TvCategory): Int {
        return compareValues(first.sortOrder, second.sortOrder)
    }
}
