/*
 * Pairs the event with the use case's current model in a TvModelValue and emits it on the use
 * case's event flow.
 */
package com.tordanor.android.tv_core

import com.tordanor.android.base_core.domain.Event
import com.tordanor.android.base_core.domain.tv_core.live.TvModelValue

class RefreshEventLambda(
    private val tvUseCase: TvUseCase,
    private val event: Event,
) {
    suspend operator fun invoke() {
        tvUseCase._eventFlow.emit(TvModelValue(tvUseCase.model, event))
    }
}
