/*
 * Holds the state of a suspended getLiveEventUrl call on the given use case; when resumed, it
 * stores the incoming result, sets the sign bit of label, and calls getLiveEventUrl again with
 * null and itself as the continuation.
 */
package com.tordanor.android.live_events_core

import com.tordanor.android.base_core.domain.DataResult
import com.tordanor.android.base_core.domain.live_events.LiveEvent
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class LiveEventsUseCaseGetLiveEventUrl(private val leuc: LiveEventsUseCase, continuation: Continuation<Any?>?) :
    ContinuationImpl(continuation) {
    var stateLeuc: LiveEventsUseCase? = null
    var event: LiveEvent? = null
    var dataResult: DataResult<*>? = null
    var label = 0
    var result: Any? = null
    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return leuc.getLiveEventUrl(null, this)
    }
}
