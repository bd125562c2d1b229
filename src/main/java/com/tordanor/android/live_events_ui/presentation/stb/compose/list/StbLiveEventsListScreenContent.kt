/*
 * Lays out one TV list of live events as a vertical grid of four cards per row, with the card size
 * taken from the screen height. A stub event with id -1 goes to the grid, and the click lambda
 * ignores it. Any other LiveEvent click becomes the details action built from navItem, streamsType
 * and eventsType, which is passed to onAction. Scroll position, selection and key handling stay
 * with the shared grid, through the listener, state and key callback handed to it.
 */
package com.tordanor.android.live_events_ui.presentation.stb.compose.list

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.platform.LocalConfiguration
import androidx.tv.foundation.lazy.grid.rememberTvLazyGridState
import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.live_events.LiveEvent
import com.tordanor.android.base_core.domain.live_events.LiveEventStatus
import com.tordanor.android.base_core.paging.PagingSource
import com.tordanor.android.base_ui.compose.stb.action_helpers.formLiveEventsDetailsAction
import com.tordanor.android.base_ui.compose.stb.getStbCardSizeByType
import com.tordanor.android.base_ui.compose.stb.grids.base_list_screen_grid.StbBaseListScreenStateListener
import com.tordanor.android.base_ui.compose.stb.grids.base_list_screen_grid.StbBaseListScreenVerticalGridNew
import com.tordanor.android.base_ui.compose.stb.live_events.StbLiveEventCard
import kotlin.reflect.KFunction1

/** The TV box's list of live events of one status (or a search): a grid of event cards; a click opens the event's details. */
@Composable
fun StbLiveEventsListScreenContent(
    pagingSourceItems: PagingSource<*>,
    selectedId: Int,
    onAction: KFunction1<Action, Unit>,
    eventsType: LiveEventStatus,
    streamsType: SourceDataType,
    searchItem: String,
    navItem: NavigationItems,
    scrollState: StbBaseListScreenStateListener,
    followItemPosition: Int,
    onExternalKeyEvents: (KeyEvent) -> Boolean,
) {
    // Recomputed each composition from the current configuration, so a new screen height changes
    // the card size.
    val cardSize = getStbCardSizeByType(SourceDataType.LiveEventsBaseType, LocalConfiguration.current.screenHeightDp)
    val stub = remember { LiveEvent(free = false, id = -1, locked = false, name = "") }
    // Remembered without keys, so clicks keep the onAction, navItem, streamsType and eventsType of
    // the first composition.
    val itemClick = remember {
        { item: BaseNameEntity ->
            // The placeholder (id -1) is not clickable.
            if (item is LiveEvent && item.id != -1) onAction(formLiveEventsDetailsAction(item, navItem, streamsType, eventsType))
        }
    }
    // followItemPosition only sets the grid's first visible index when its state is created; the
    // card slot casts each item to LiveEvent and ignores the other arguments.
    StbBaseListScreenVerticalGridNew(
        source = pagingSourceItems,
        selectedSubId = selectedId,
        headerName = searchItem,
        stub = stub,
        itemClick = itemClick,
        listState = rememberTvLazyGridState(followItemPosition),
        contentCard = { item, _, _, _, _, _ -> StbLiveEventCard(item as LiveEvent, cardSize) },
        cardWidth = cardSize.width,
        cardHeight = cardSize.height,
        additionalHeaderContent = { _, _ -> },
        screenStateListener = scrollState,
        onExternalKeyEvents = onExternalKeyEvents,
        itemsPerLine = 4,
        isBundleBtnEnable = false,
        isForceEnable = false,
    )
}
