/*
 * Passes media environment setup from the media info engine to the live events use case, but only
 * when the id is not null and the use case's model state is Player; otherwise the call is dropped.
 * The URL continuation callback always returns null, and the change-to-live callback does nothing.
 */
package com.tordanor.android.live_events_core

import com.tordanor.android.base_core.domain.media_info.BaseMediaInfoEngineListener
import com.tordanor.android.base_core.domain.live_events.LiveEventsState

class LiveEventsUseCaseMediaInfoEngineListener(private val liveEventsUseCase: LiveEventsUseCase) : BaseMediaInfoEngineListener {
    override suspend fun onSetupMediaEnvironment(
        id: Int?,
        duration: Long,
        isLive: Boolean,
        name: String,
        isFull: Boolean,
        isContentUnAvailable: Boolean,
        isInPIPMode: Boolean,
        isRestoreActivityMode: Boolean
    ) {
        if (id != null) {
            if ((liveEventsUseCase.model.state is LiveEventsState.Player)) {
                liveEventsUseCase.setupMediaEnvironment(id, duration, isLive, name, isFull, isContentUnAvailable, isInPIPMode, isRestoreActivityMode)
            }
        }
    }

    override suspend fun onContinueUrlLogic(osdType: String, epgUid: String): Boolean? = null

    override suspend fun onChangeStateToLive() {}
}
