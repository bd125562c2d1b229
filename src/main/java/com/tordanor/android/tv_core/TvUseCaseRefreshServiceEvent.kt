/*
 * Each invocation emits the stored event into the use case's service-refresh flow.
 */
package com.tordanor.android.tv_core

import com.tordanor.android.base_core.domain.Event

class TvUseCaseRefreshServiceEvent(private val tvUseCase: TvUseCase, private val event: Event) {

    suspend operator fun invoke() {
        tvUseCase._tvServiceRefreshFlow.emit(event)
    }
}
