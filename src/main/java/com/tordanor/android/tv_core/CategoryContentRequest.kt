package com.tordanor.android.tv_core

import com.tordanor.android.base_core.domain.BaseCategory
import com.tordanor.android.base_core.domain.BaseUseCase
import com.tordanor.android.vod_core.movies.MoviesCategoryContentRequestBlock
import com.tordanor.android.vod_core.movies.MoviesUseCase
import com.tordanor.android.vod_core.tv_show.TvShowCategoryContentRequestBlock
import com.tordanor.android.vod_core.tv_show.TvShowUseCase

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Selects which use case the shared request body works with
enum class ConfigurationContentRequestKind { TV, MOVIES, TV_SHOW }

/**
 * Runs the shared category content request against the use case that matches kind, so callers must
 * pass a matching pair.
 */
class CategoryContentRequest(
    private val useCase: BaseUseCase,
    private val kind : ConfigurationContentRequestKind
) {
    suspend operator fun invoke(
        categoryType: Int,
        categories: List<BaseCategory>,
        isLiveTvAllAllowed: Boolean,
        isSeriesAllAllowed: Boolean,
        isMoviesAllAllowed: Boolean,
        categoriesPagingSource: Int
    ): Any? {
        // Each cast throws ClassCastException when useCase does not match kind, for example MOVIES
        // paired with a TvUseCase.
        return when (kind) {
            ConfigurationContentRequestKind.TV -> {
                // All three blocks run on Dispatchers.IO and take the same arguments in the same
                // order, so a signature change must be mirrored in every branch.
                withContext(Dispatchers.IO) {
                    TvUseCaseCategoryContentRequestBlock(
                        categories,
                        isSeriesAllAllowed,
                        isMoviesAllAllowed,
                        categoryType,
                        categoriesPagingSource,
                        useCase as TvUseCase,
                        isLiveTvAllAllowed
                    )
                }
            }
            ConfigurationContentRequestKind.MOVIES -> {
                withContext(Dispatchers.IO) {
                    MoviesCategoryContentRequestBlock(
                        categories,
                        isSeriesAllAllowed,
                        isMoviesAllAllowed,
                        categoryType,
                        categoriesPagingSource,
                        useCase as MoviesUseCase,
                        isLiveTvAllAllowed
                    )
                }
            }
            ConfigurationContentRequestKind.TV_SHOW  -> {
                withContext(Dispatchers.IO) {
                    TvShowCategoryContentRequestBlock(
                        categories,
                        isSeriesAllAllowed,
                        isMoviesAllAllowed,
                        categoryType,
                        categoriesPagingSource,
                        useCase as TvShowUseCase,
                        isLiveTvAllAllowed
                    )
                }
            }
        }
    }
}
