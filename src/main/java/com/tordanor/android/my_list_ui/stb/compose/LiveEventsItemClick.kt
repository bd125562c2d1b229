/*
 * Turns a click on a live event into a My List selection that opens the live events list with an
 * update action carrying the event in a preview state. It then passes that selection to onClick.
 */
package com.tordanor.android.my_list_ui.stb.compose

import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.content_set.PriceSettings
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.global_search.SearchData
import com.tordanor.android.base_core.domain.isContentAvailable
import com.tordanor.android.base_core.domain.live_events.LiveEvent
import com.tordanor.android.base_core.domain.live_events.LiveEventStatus
import com.tordanor.android.base_core.domain.live_events.LiveEventsAction
import com.tordanor.android.base_core.domain.live_events.LiveEventsState
import com.tordanor.android.my_list_core.MyListAction

class LiveEventsItemClick(private val onClick: (Action, Boolean, Boolean, String?, List<PriceSettings>?) -> Unit) :
    (BaseNameEntity, SourceDataType) -> Unit {
    override fun invoke(item: BaseNameEntity, sourceDataType: SourceDataType) {
        // Only LiveEvent items act; a click on any other item does nothing.
        if (item is LiveEvent) {
            // The preview state always gets an empty search and LIVE_SOON status, whatever the
            // event's own status, and uses the My List main screen as the back target.
            val liveEventsAction = LiveEventsAction.UpdateModelAction(item, LiveEventsState.Preview(sourceDataType, SearchData(searchString = ""), LiveEventStatus.LIVE_SOON), NavigationItems.MY_LIST_MAIN, false)
            val action = MyListAction.SelectAction(sourceDataType, null, liveEventsAction, NavigationItems.LIVE_EVENTS_LIST)
            // Sent as not blocked with no name or prices; availability is computed from true with
            // no purchase info.
            onClick.invoke(action, false, isContentAvailable(true, null), null, null)
        }
    }
}
