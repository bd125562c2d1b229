package com.tordanor.android.vod_core.tv_show

import com.tordanor.android.base_core.domain.tv_show.TvShowCategory

/**
 * Predicate usable directly in filter; it matches only categories whose id is exactly -2.
 */
object SpecialCategoryFilter : (TvShowCategory) -> Boolean {
    override fun invoke(category: TvShowCategory): Boolean {
        return category.id == -2
    }
}
