/*
 * Models each live-events screen as a sealed hierarchy in which every variant fixes its own
 * NavigationItems entry and carries a source type, search data and event status. Each data class
 * overrides type, q and eventStatus, so reads of these return the subclass's own fields, while
 * navItem is set only by the base. Because the class is sealed, a when over LiveEventsState can
 * cover all five variants without an else branch.
 */
package com.tordanor.android.base_core.domain.live_events

import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.global_search.SearchData

sealed class LiveEventsState(
    val navItem: NavigationItems,
    open val type: SourceDataType,
    open val q: SearchData,
    open val eventStatus: LiveEventStatus = LiveEventStatus.LIVE,
) {
    /**
     * Only Main has defaults, so Main(q = data) alone yields LIVE status and LiveEventsBaseType.
     */
    data class Main(
        override val eventStatus: LiveEventStatus = LiveEventStatus.LIVE,
        override val type: SourceDataType = SourceDataType.LiveEventsBaseType,
        override val q: SearchData
    ) : LiveEventsState(NavigationItems.LIVE_EVENTS_MAIN, SourceDataType.LiveEventsBaseType, q, eventStatus)

    data class List(
        override val type: SourceDataType,
        override val q: SearchData,
        override val eventStatus: LiveEventStatus
    ) : LiveEventsState(NavigationItems.LIVE_EVENTS_LIST, type, q, eventStatus)

    data class Search(
        override val type: SourceDataType,
        override val q: SearchData,
        override val eventStatus: LiveEventStatus,
    ) : LiveEventsState(
        NavigationItems.LIVE_EVENTS_SEARCH,
        type, q, eventStatus
    )

    data class Player(
        override val type: SourceDataType,
        override val q: SearchData,
        override val eventStatus: LiveEventStatus
    ) : LiveEventsState(NavigationItems.LIVE_EVENTS_PLAYER, type, q, eventStatus)

    data class Preview(
        override val type: SourceDataType,
        override val q: SearchData,
        override val eventStatus: LiveEventStatus
    ) : LiveEventsState(NavigationItems.LIVE_EVENTS_PREVIEW, type, q, eventStatus)
}
