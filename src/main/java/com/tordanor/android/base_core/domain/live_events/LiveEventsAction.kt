/*
 * Defines the closed set of live-events actions, all BaseAction subtypes: payload-free requests
 * are singleton objects, while requests that carry a selected LiveEvent, a LiveEventsState, a
 * navigation item or rewind timing are data classes compared by value.
 */
package com.tordanor.android.base_core.domain.live_events

import com.tordanor.android.base_core.domain.BaseAction
import com.tordanor.android.base_core.domain.NavigationItems

sealed class LiveEventsAction : BaseAction() {

    object InitialAction : LiveEventsAction()

    data class UpdateModelAction(
        val selectItem: LiveEvent?,
        val state: LiveEventsState,
        val newStackItem: NavigationItems?,
        val isWithNavigate: Boolean,
    ) : LiveEventsAction()

    /**
     * The selected item defaults to null, so a back action can be built from the navigation flag
     * alone.
     */
    data class OnBackAction(val isWithNavigate: Boolean, val selectItem: LiveEvent? = null) : LiveEventsAction()

    data class RefreshDataAction(val state: LiveEventsState) : LiveEventsAction()

    data class SelectItemAction(val liveEvent: LiveEvent) : LiveEventsAction()

    data class RequestUrlForPip(val liveEvent: LiveEvent?) : LiveEventsAction()

    object SelectLiveMode : LiveEventsAction()
    data class SelectRewindMode(
        val isNeedActivateMode: Boolean,
        val isNeedRequestLiveUrl: Boolean,
        val initialRewindTime: Long?,
    ) : LiveEventsAction()

    data class RewindToAction(val time: Long) : LiveEventsAction()
}
