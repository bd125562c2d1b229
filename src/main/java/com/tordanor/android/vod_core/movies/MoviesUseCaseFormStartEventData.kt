/*
 * Triggers MoviesUseCase to load data for the movie state's current data type, with the second
 * flag derived from the previous navigation state.
 */
package com.tordanor.android.vod_core.movies

import com.tordanor.android.base_core.domain.MOVIE_GROUP
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.SourceDataType

class MoviesUseCaseFormStartEventData(private val useCase: MoviesUseCase) : Function0<Unit> {
    override fun invoke() {
        useCase.model.previousGlobalVodState.let { previousGlobalVodState ->
            useCase.model.let {
                // The flag is true when the previous state is outside MOVIE_GROUP, or when a
                // non-default data type follows MOVIE_MAIN with no backFroScreen set.
                useCase.requestData(
                    it.movieGlobalState.dataType,
                    !MOVIE_GROUP.contains(it.previousGlobalVodState) ||
                            ((it.movieGlobalState.dataType != SourceDataType.DefaultType) && previousGlobalVodState == NavigationItems.MOVIE_MAIN && (it.movieGlobalState.backFroScreen == null))
                )
            }
        }
    }
}
