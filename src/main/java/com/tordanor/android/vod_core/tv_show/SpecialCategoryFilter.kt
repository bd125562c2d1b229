/*
 * Predicate that matches only the featured carousels category by id; being a function type, it can
 * be passed straight to filter or partition.
 */
package com.tordanor.android.vod_core.tv_show

import com.tordanor.android.base_core.domain.tv_show.TvShowCategory
import com.tordanor.android.base_core.domain.tv_show.TvShowCategoryKt

object SpecialCategoryFilter : (TvShowCategory) -> Boolean {
    override fun invoke(category: TvShowCategory): Boolean {
        return category.id == TvShowCategoryKt.FEATURED_CAROUSELS_TV_SHOW_CATEGORY_ID
    }
}
