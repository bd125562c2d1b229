package com.tordanor.android.my_list_ui.mobile.compose

import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.global_search.SearchData
import com.tordanor.android.base_core.domain.isContentAvailable
import com.tordanor.android.base_core.domain.live_events.LiveEvent
import com.tordanor.android.base_core.domain.live_events.LiveEventStatus
import com.tordanor.android.base_core.domain.live_events.LiveEventsAction
import com.tordanor.android.base_core.domain.live_events.LiveEventsState
import com.tordanor.android.my_list_core.MyListAction

import kotlin.jvm.functions.Function2

/**
 * Turns a card click into the generic onClick callback. Only LiveEvent items produce an action;
 * any other entity is ignored.
 */
internal class MobileMyListMainScreenLiveEventsItemClick(
    private val onClick: (action: Any?, uiClick: Boolean, isContentAvaliable: Boolean, mobileSingleTime: Int?, mobileGroupTime: Int?) -> Unit,
) : Function2<BaseNameEntity, SourceDataType, Unit> {
    override fun invoke(item: BaseNameEntity, type: SourceDataType) {
        if (item is LiveEvent) {
            // The preview state uses the row's source type, an empty search query and the
            // LIVE_SOON status, with My List main as the current navigation item.
            val liveEventsAction = LiveEventsAction.UpdateModelAction(
                selectItem = item,
                state = LiveEventsState.Preview(type, SearchData(""), LiveEventStatus.LIVE_SOON),
                newStackItem = NavigationItems.MY_LIST_MAIN,
                isWithNavigate = false,
            )

            val action = MyListAction.SelectAction(type, null, action = liveEventsAction, to = NavigationItems.LIVE_EVENTS_LIST)
            // This is reported with uiClick false and no single or group mobile time.
            onClick.invoke(action, false, isContentAvailable(true, null), null, null)
        }
    }
}
