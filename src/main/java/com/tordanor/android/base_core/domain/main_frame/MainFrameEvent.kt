/*
 * Lists the events the main frame domain can emit, as a sealed Event hierarchy; some carry a
 * payload: an announcement result, a theme, an optional connection engine or a blocked flag.
 */
package com.tordanor.android.base_core.domain.main_frame

import com.tordanor.android.base_core.domain.AppTheme
import com.tordanor.android.base_core.domain.DataResult
import com.tordanor.android.base_core.domain.Event
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.announcement.AnnouncementList

sealed class MainFrameEvent : Event {
    object Refresh : MainFrameEvent()

    data class AnnouncementEvent(
        val announcementList: DataResult<AnnouncementList>
    ) : MainFrameEvent()

    object UpdateLangEvent : MainFrameEvent()

    object AppStateChangedEvent : MainFrameEvent()

    object NavigationBarChangedEvent : MainFrameEvent()

    object LoginFinished : MainFrameEvent()

    data class ThemeChangeEvent(val theme: AppTheme) : MainFrameEvent()

    /**
     * The engine is nullable, so handlers must accept a prepare event that has no engine.
     */
    data class PrepareEvent(
        val connectionEngine: ConnectionEngine?
    ) : MainFrameEvent()

    data class UpdateUserInteractionStateEvent(val isBlocked: Boolean) : MainFrameEvent()

    /**
     * Every subtype inherits this getter, so no main frame event ever names a navigation item.
     */
    override val navItem: NavigationItems? get() = null
}
