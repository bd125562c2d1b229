/*
 * Renders the mobile live-events main screen: a horizontally scrolling row of status category
 * cards above a paged grid of events. MobileLiveEventsMainScreen keeps its own copy of the latest
 * UI state. It asks for a data refresh on first composition and again whenever the incoming event
 * status changes. It turns category and event taps into LiveEventsAction values sent through
 * onAction. Categories are matched to LiveEventStatus values by comparing hashCode results, so the
 * selected status, the card ids, the card titles and the tap handler all depend on that same hash.
 */
package com.tordanor.android.live_events_ui.presentation.mobile.compose.main

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.tordanor.android.base_ui.compose.mobile.components.getMobileAppColors
import com.tordanor.android.base_ui.compose.common.getAppDimens
import com.tordanor.android.base_ui.compose.mobile.components.cards.isPortrait
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.global_search.SearchData
import com.tordanor.android.base_core.domain.live_events.LiveEvent
import com.tordanor.android.base_core.domain.live_events.LiveEventStatus
import com.tordanor.android.base_core.domain.live_events.LiveEventsAction
import com.tordanor.android.base_core.domain.live_events.LiveEventsState
import com.tordanor.android.base_core.paging.PagingSource
import com.tordanor.android.live_events_ui.presentation.helpers.getHeader
import com.tordanor.android.base_ui.compose.stb.action_helpers.formLiveEventsDetailsAction
import com.tordanor.android.live_events_ui.presentation.mobile.compose.MobileLiveEventCategory
import com.tordanor.android.live_events_ui.presentation.mobile.compose.MobileLiveEventsMainUiState
import kotlinx.collections.immutable.PersistentList
import kotlin.reflect.KFunction1

@Composable
fun MobileLiveEventsMainScreen(uiState: MobileLiveEventsMainUiState.Content, onAction: KFunction1<LiveEventsAction, Unit>, isWithBanner: Boolean) {
    // Seeded once from the first uiState and overwritten by the LaunchedEffect below. The
    // remembered lambdas read the current state through .value rather than the value captured at
    // first composition.
    val resultState: MutableState<MobileLiveEventsMainUiState.Content> = remember { mutableStateOf(uiState) }

    // Keyed on Unit, so this refresh runs once when the screen enters composition; the empty
    // onDispose sends nothing when it leaves.
    DisposableEffect(Unit) {
        onAction(LiveEventsAction.RefreshDataAction(uiState.state))
        onDispose { }
    }
    // Restarts for every new uiState. On first composition resultState already holds this same
    // uiState, so the statuses match and no second refresh follows the one above. Example: the
    // status goes from LIVE to SOON, so a refresh is sent with the SOON state and then resultState
    // is updated. A new state with the same status, such as new paging items, only updates
    // resultState.
    LaunchedEffect(uiState, block = {
        if (uiState.state.eventStatus != resultState.value.state.eventStatus) {
            onAction(LiveEventsAction.RefreshDataAction(uiState.state))
        }
        resultState.value = uiState
    })

    // Categories are identified by the hash code of their event status
    val click: (Int) -> Unit = remember {
        { categoryID ->
            if (resultState.value.state.eventStatus.hashCode() != categoryID) {
                // Reached only when the tapped id differs from the current status hash, so tapping
                // the already selected card sends nothing. An id matching none of the listed
                // statuses falls through to ENDED, and every branch resets the query to
                // SearchData(null).
                val newState = when (categoryID) {
                    LiveEventStatus.LIVE.hashCode() -> {
                        LiveEventsState.Main(LiveEventStatus.LIVE, q = SearchData(null))
                    }

                    LiveEventStatus.SOON.hashCode() -> {
                        LiveEventsState.Main(LiveEventStatus.SOON, q = SearchData(null))
                    }

                    LiveEventStatus.LIVE_SOON.hashCode() -> {
                        LiveEventsState.Main(LiveEventStatus.LIVE_SOON, q = SearchData(null))
                    }

                    LiveEventStatus.ENDED.hashCode() -> {
                        LiveEventsState.Main(LiveEventStatus.ENDED, q = SearchData(null))
                    }

                    else -> {
                        LiveEventsState.Main(LiveEventStatus.ENDED, q = SearchData(null))
                    }
                }
                onAction(LiveEventsAction.UpdateModelAction(null, newState, null, false))
            }
        }
    }

    // Remembered once like click; type and status are read from resultState at tap time, so the
    // details action carries the category shown when the event was tapped.
    val eventClick: (LiveEvent) -> Unit = remember {
        {
            onAction(
                formLiveEventsDetailsAction(
                    item = it,
                    identification = NavigationItems.LIVE_EVENTS_MAIN,
                    type = resultState.value.state.type,
                    status = resultState.value.state.eventStatus,
                ),
            )
        }
    }

    // With a banner the column starts 60dp from the top, otherwise 12dp; start and end padding
    // stay 16dp either way.
    val screenHeaderVerticalPadding = if (isWithBanner) getAppDimens().value60dp else getAppDimens().value12dp

    Column(
        modifier = Modifier
            .fillMaxSize(1f)
            .padding(start = getAppDimens().value16dp, top = screenHeaderVerticalPadding, end = getAppDimens().value16dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        isPortrait()

        // The selected id is the current status's hashCode, the same value click compares against,
        // so the highlighted card and the tap check stay in step.
        MobileLiveEventsMainScreenCategories(resultState.value.categories, resultState.value.state.eventStatus.hashCode(), click)
        Spacer(Modifier.height(getAppDimens().value16dp))

        // weight(1f, true) gives the grid all height left below the category row and spacer. The
        // safe cast yields null when pagingSourceItems is not a PagingSource; the LiveEvent
        // element type is not checked at runtime because of generic erasure.
        MobileLiveEventsMainScreenVerticalGrid(
            modifier = Modifier.weight(1f, true),
            pagingItems = resultState.value.pagingSourceItems as? PagingSource<LiveEvent>,
            categoryID = resultState.value.state.eventStatus.hashCode(),
            eventClick = eventClick,
            liveEventID = resultState.value.selectedItem?.id,
        )
    }
}

/**
 * Draws one card per category in list order and scrolls sideways when the cards are wider than the
 * row. eventClick receives the tapped card's id, not an event.
 */
@Composable
fun MobileLiveEventsMainScreenCategories(categories: PersistentList<MobileLiveEventCategory>, liveCategory: Int?, eventClick: (Int) -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth(1f)
            .horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        categories.forEachIndexed { index, item ->
            if (index != 0) {
                // The spacer goes only before cards after the first, so the row has no leading
                // gap.
                Spacer(Modifier.width(getAppDimens().value8dp))
            }
            // Only the card whose id equals the selected hash is highlighted; a null selection
            // highlights none, in the accent colour (the dark overlay colour was not seen on the dark page).
            val backgroundColor = if (liveCategory == item.id) {
                getMobileAppColors().accentColors.primaryColors.default_
            } else {
                Color.Transparent
            }
            val cardColors = CardDefaults.cardColors(
                containerColor = backgroundColor,
            )

            Card(
                onClick = remember { { eventClick(item.id) } },
                modifier = Modifier
                    .wrapContentSize(),
                shape = RoundedCornerShape(getAppDimens().value8dp),
                colors = cardColors,
            ) {
                // The title comes from the status whose hashCode equals the card id. first throws
                // NoSuchElementException when no status matches, so every category id must be some
                // LiveEventStatus hash.
                Text(
                    text = getHeader(LiveEventStatus.values().first { it.hashCode() == item.id }, null),
                )
            }
        }
    }
}
