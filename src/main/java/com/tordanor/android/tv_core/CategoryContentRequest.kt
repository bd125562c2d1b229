/*
 * Adapts a use case into a suspend function of six arguments that returns one page of category
 * content, so a pager can ask for pages without knowing which content source answers. The kind
 * fixed at construction decides which use case type the stored useCase is cast to and which of
 * that type's request extensions runs. Each request runs on the IO dispatcher, and its result is
 * cast to a PagingWrapper of CategoryContentItem.
 */
package com.tordanor.android.tv_core

import com.tordanor.android.base_core.domain.BaseUseCase
import com.tordanor.android.base_core.domain.CategoryRowPagingItem
import com.tordanor.android.base_core.domain.vod.CategoryContentItem
import com.tordanor.android.base_core.paging.PagingWrapper
import com.tordanor.android.vod_core.movies.MoviesUseCase
import com.tordanor.android.vod_core.movies.requestCategoryContent
import com.tordanor.android.vod_core.tv_show.TvShowUseCase
import com.tordanor.android.vod_core.tv_show.categoryContentPage

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Selects which use case the shared request body works with
enum class ConfigurationContentRequestKind { TV, MOVIES, TV_SHOW }

class CategoryContentRequest(
    private val useCase: BaseUseCase,
    private val kind : ConfigurationContentRequestKind
) : suspend (Int, List<CategoryRowPagingItem>, Boolean, Boolean, Boolean, Int) -> PagingWrapper<CategoryContentItem> {
    // Arguments in the order getCategoryTypePaging passes them
    override suspend operator fun invoke(
        page: Int,
        categories: List<CategoryRowPagingItem>,
        isNeedSeeAll: Boolean,
        isStart: Boolean,
        isEnd: Boolean,
        totalCount: Int
    ): PagingWrapper<CategoryContentItem> {
        // The useCase must be an instance of the type that matches kind; otherwise the cast throws
        // ClassCastException inside withContext.
        return when (kind) {
            ConfigurationContentRequestKind.TV -> {
                // Only the TV request receives the withContext scope, passed as its first
                // argument.
                withContext(Dispatchers.IO) {
                    (useCase as TvUseCase).categoryContentRequest(this, categories, isStart, isEnd, page, totalCount, isNeedSeeAll)
                }
            }
            ConfigurationContentRequestKind.MOVIES -> {
                withContext(Dispatchers.IO) {
                    (useCase as MoviesUseCase).requestCategoryContent(categories, isStart, isEnd, page, totalCount, isNeedSeeAll)
                }
            }
            ConfigurationContentRequestKind.TV_SHOW  -> {
                withContext(Dispatchers.IO) {
                    (useCase as TvShowUseCase).categoryContentPage(categories, isStart, isEnd, page, totalCount, isNeedSeeAll)
                }
            }
        } as PagingWrapper<CategoryContentItem>
    }
}
