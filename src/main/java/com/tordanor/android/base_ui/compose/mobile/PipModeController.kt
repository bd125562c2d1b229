/*
 * Mirrors picture-in-picture state into the app config, the shared pipModeState flow, and the
 * start and exit callbacks. When given both a scope and a flow property, init collects that flow
 * and routes each state through updatePipMode. An active state also stops the media foreground
 * service.
 */
package com.tordanor.android.base_ui.compose.mobile

import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_core.domain.MediaConfigProvider
import com.tordanor.android.base_core.domain.media.MediaStatisticsType

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

import kotlin.reflect.KProperty0

class PipModeController(
    pipModeStateFlow: KProperty0<StateFlow<PipModeState?>?>?,
    scope: CoroutineScope?,
    private val startPipMode: (MediaStatisticsType?) -> Unit,
    private val exitPip: () -> Unit,
) {
    var isCatchupModule = false

    init {
        // Nothing is collected if the scope, the property or the flow it holds is null.
        scope?.launch {
            pipModeStateFlow?.get()?.collect { state ->
                updatePipMode(state?.isActive, state?.type)
            }
        }
    }

    fun updatePipMode(isActive: Boolean?, type: MediaStatisticsType? = null) {
        if (isActive == true) {
            AppConfigProvider.config.setIsPipActivityRunning(true)
            MediaConfigProvider.INSTANCE.config.stopForegroundServiceAndClearNotification()
        } else {
            AppConfigProvider.config.setIsPipActivityRunning(false)
        }
        pipModeState.value = PipModeState(isActive, type, false)
        if (pipModeState.value?.isActive == true) {
            startPipMode(pipModeState.value?.type)
        }
        // A null isActive clears the running flag and publishes state, but calls neither callback.
        if (pipModeState.value?.isActive == false) {
            exitPip()
        }
    }
}
