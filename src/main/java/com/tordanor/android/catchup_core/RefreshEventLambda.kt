package com.tordanor.android.catchup_core

import com.tordanor.android.base_core.domain.Event
import com.tordanor.android.catchup_core.entity.CatchupModelValue
import kotlinx.coroutines.CoroutineScope

private class RefreshEventLambda(val value: Event, val useCase: CatchupUseCase) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Reads useCase.model when invoked, not when this object was built.
        useCase._eventFlow.emit(CatchupModelValue(useCase.model, value))
    }
}
