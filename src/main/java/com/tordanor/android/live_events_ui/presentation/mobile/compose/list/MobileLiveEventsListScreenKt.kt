/*
 * Renders a full-screen, top-start-aligned grid of live events drawn from a paging source, with
 * each cell drawn by MobileEventCard. Tapping an event builds a details action from the current
 * list type and event status. Bundle taps and back presses are sent as their own actions through
 * the same onAction callback. The click lambdas and marker items are wrapped in remember, so the
 * grid receives the same instances on each recomposition.
 */
package com.tordanor.android.live_events_ui.presentation.mobile.compose.list

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.CommonAction
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.bundles.BundleItem
import com.tordanor.android.base_core.domain.live_events.LiveEvent
import com.tordanor.android.base_core.domain.live_events.LiveEventsAction
import com.tordanor.android.live_events_ui.presentation.helpers.getHeader
import com.tordanor.android.base_core.paging.PagingSource
import com.tordanor.android.base_ui.compose.mobile.components.cards.getSmallHorizontalCardSize
import com.tordanor.android.base_ui.compose.mobile.components.cards.isPortrait
import com.tordanor.android.base_ui.compose.mobile.components.cards.MobileEventCard
import com.tordanor.android.base_ui.compose.mobile.components.MobileVerticalGridWithExtrasComponent
import com.tordanor.android.base_ui.compose.stb.action_helpers.formLiveEventsDetailsAction
import com.tordanor.android.live_events_ui.presentation.mobile.compose.MobileLiveEventsListUiState
import kotlin.reflect.KFunction1

/**
 * Takes only the Content variant of the UI state, and every action this screen emits goes through
 * onAction.
 */
@Composable
fun MobileLiveEventsListScreen(uiState: MobileLiveEventsListUiState.Content, onAction: KFunction1<Action, Unit>) {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        // This is remembered with no keys, so the same card layout lambda is kept across
        // recompositions.
        val itemLayout: @Composable (LiveEvent, () -> Boolean) -> Unit = remember {
            { item, isScrolling -> MobileEventCard(item, isScrolling) }
        }
        isPortrait()
        // The card's width and height set the grid's cell size in dp further down.
        val smallHorizontalCardSize = getSmallHorizontalCardSize()
        // The bundle is always null on this screen, so the grid is given no bundle entry.
        val bundle: BundleItem? = remember { null }
        val rememberItemClick: (LiveEvent) -> Unit = remember {
            { liveEvent: LiveEvent ->
                // The placeholder item (id == -1) is not clickable
                if (liveEvent.id != -1) {
                    onAction(
                        formLiveEventsDetailsAction(
                            item = liveEvent,
                            identification = NavigationItems.LIVE_EVENTS_LIST,
                            type = uiState.state.type,
                            status = uiState.state.eventStatus,
                        ),
                    )
                }
            }
        }
        // The id -1 matches the check in the item click, so tapping this placeholder sends no
        // action.
        val emptyItem = remember { LiveEvent(free = false, id = -1, locked = false, name = "") }
        val endList = remember {
            // With bundle null, the Elvis operator falls back and the end marker's id becomes
            // Int.MIN_VALUE, which is distinct from the placeholder's -1.
            LiveEvent(free = false, id = bundle?.id ?: Int.MIN_VALUE, locked = false, name = "")
        }
        val bundleClick: (BundleItem) -> Unit = remember {
            { bundle: BundleItem ->
                onAction(CommonAction.CheckPaymentStateAction(bundleItem = bundle))
            }
        }
        val backClick: () -> Unit = remember {
            { onAction(LiveEventsAction.OnBackAction(false)) }
        }
        // The cell width and height are passed positionally, in the slots after emptyItem and
        // after itemClick. noDataTitle comes from getHeader, using the event status and the
        // current search string.
        MobileVerticalGridWithExtrasComponent(
            items = uiState.pagingSourceItems as PagingSource<LiveEvent>,
            selectedItemId = uiState.selectedItem?.id,
            itemLayout = itemLayout,
            emptyItem = emptyItem,
            smallHorizontalCardSize.width.dp,
            itemClick = rememberItemClick,
            smallHorizontalCardSize.height.dp,
            endList = endList,
            bundle = bundle,
            bundleClick = bundleClick,
            noDataTitle = getHeader(eventsListStatus = uiState.state.eventStatus, searchCriteria = uiState.state.q.searchString),
            backClick = backClick,
        )
    }
}
