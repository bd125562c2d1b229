/*
 * Callable that starts a category request, passing the inverted isFromMovieScreens flag and the
 * given categories. A null result or null data becomes an empty list. The state must be Main,
 * because the cast throws otherwise.
 */
package com.tordanor.android.vod_core.movies

import com.tordanor.android.base_core.domain.DataResult
import com.tordanor.android.base_core.domain.BaseCategory
import com.tordanor.android.base_core.domain.movie.MoviesModel

class MoviesUseCaseFormStartEventCategories(
    private val state: MoviesModel.GlobalMoviesModelState,
    private val useCase: MoviesUseCase,
    private val categories: DataResult<List<BaseCategory>>?
) : () -> Unit {
    override fun invoke() {
        useCase.requestDataCategory(
            !(state as MoviesModel.GlobalMoviesModelState.Main).isFromMovieScreens,
            categories?.data ?: listOf(),
            null
        )
    }
}
