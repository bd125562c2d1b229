/*
 * Pairs the use case's current model with the given event and emits the pair into its event flow.
 */
package com.tordanor.android.vod_core.movies

import com.tordanor.android.base_core.domain.Event
import com.tordanor.android.vod_core.movies.entity.MovieModelValue

internal class RefreshEventBlock(
    private val muc: MoviesUseCase,
    private val event: Event
) {
    suspend operator fun invoke() {
        muc._eventFlow.emit(MovieModelValue(muc.model, event))
    }
}
