/*
 * Emits the given event unchanged into the use case's movies service refresh flow.
 */
package com.tordanor.android.vod_core.movies

import com.tordanor.android.base_core.domain.Event

internal class RefreshServiceEventBlock(
    private val muc: MoviesUseCase,
    private val event: Event
) {
    suspend operator fun invoke() {
        muc._moviesServiceRefreshFlow.emit(event)
    }
}
