/*
 * Defines the live-events events, all BaseEvent subtypes, and every one of them reports a null
 * navigation item through the shared navItem override.
 */
package com.tordanor.android.base_core.domain.live_events

import com.tordanor.android.base_core.domain.BaseEvent
import com.tordanor.android.base_core.domain.NavigationItems

sealed class LiveEventsEvent : BaseEvent() {
    override val navItem: NavigationItems? get() = null

    object StartEvent : LiveEventsEvent()

    data class RefreshSelectedItemEvent(val value: LiveEvent) : LiveEventsEvent()

    data class RefreshPlayerMode(val newMode: PlayerMode) : LiveEventsEvent()

    data class RefreshScreenEvent(val value: NavigationItems) : LiveEventsEvent()

    /**
     * Returns false even against itself; because this override is not final, the data-class
     * subtypes still generate their own value-based equals, so this applies to StartEvent.
     */
    override fun equals(other: Any?): Boolean {
        return false
    }
}
