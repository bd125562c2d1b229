/*
 * Publishes the given event paired with the use case's current model on its event flow; emit
 * suspends until the flow accepts the value.
 */
package com.tordanor.android.vod_core.tv_show

import com.tordanor.android.base_core.domain.Event
import com.tordanor.android.vod_core.tv_show.entity.TvShowModelValue

open class RefreshEventEmitter(private val tvShowUseCase: TvShowUseCase,
                               private val event: Event) {

    open suspend operator fun invoke() {
        tvShowUseCase._eventFlow.emit(TvShowModelValue(tvShowUseCase.model, event))
    }
}
