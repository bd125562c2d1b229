/*
 * Binds a category to the repository so that invoking the object refreshes that category's
 * featured carousel channel cache.
 */
package com.tordanor.android.repository

import com.tordanor.android.base_core.domain.tv_core.TvCategory

internal class FeaturedCategoryCacheUpdater(
    private val repository: TVRepositoryImpl,
    private val category: TvCategory
) {
    suspend operator fun invoke() {
        repository.updateCarouselsFeaturedCategoryChannelsCache(category)
    }
}
