/*
 * Renders the set-top-box preview of live events as a pager of full-screen cards.
 * StbLiveEventsPreviewScreenNew unpacks the UI state into StbLiveEventsPreviewScreenContentNew.
 * That function picks the starting page from the selected event, creates one fake focus engine,
 * and hands StbBaseDetailsGrid a lambda that draws StbLiveEventsDetailsCard for each page. Each
 * card draws a poster, the event descriptions, a countdown and, for live or recorded events, a
 * play button from StbLiveEventsDetailsGridCardButtonsNew. Cards and buttons share the same engine
 * and page index, so fake focus follows the pager. A play click first checks payment when the
 * content is not available, then starts the player or shows a not-started dialog.
 */
package com.tordanor.android.live_events_ui.presentation.stb.compose.preview

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import com.tordanor.android.base_ui.common.ViewGroupUtils


import com.tordanor.android.base_ui.compose.common.getAppDimens
import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.CommonAction
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.global_search.SearchData
import com.tordanor.android.base_core.domain.isContentAvailable
import com.tordanor.android.base_core.domain.live_events.LiveEvent
import com.tordanor.android.base_core.domain.live_events.LiveEventStatus
import com.tordanor.android.base_core.paging.PagingSource
import com.tordanor.android.base_ui.compose.common.LiveEventsCounter
import com.tordanor.android.base_ui.compose.common.formCounterValue
import com.tordanor.android.base_ui.compose.stb.base_details_screen.CustomGradientButtonFakeFocusNew
import com.tordanor.android.base_ui.compose.stb.base_details_screen.StbBaseDetailsGrid
import com.tordanor.android.base_ui.compose.stb.base_details_screen.rememberedDetailsFakeFocusEngine
import com.tordanor.android.base_ui.compose.stb.live_events.StbLiveEventsContentPreviewDescriptions
import com.tordanor.android.base_ui.compose.stb.vods.rows.cards.StbVodBgImage
import com.tordanor.android.base_ui.compose.stb.action_helpers.formLiveEventsPlayerAction
import com.tordanor.android.base_ui.compose.stb.base_details_screen.StbFakeFocusEngine
import com.tordanor.android.base_ui.compose.stb.popups.LocalDialogManager
import com.tordanor.android.base_ui.compose.stb.popups.StbDefaultDialogDto
import com.tordanor.android.live_events_ui.presentation.stb.compose.StbLiveEventsPreviewUiState
import com.thundernettvgo.android.R

import kotlinx.collections.immutable.persistentListOf
import kotlin.reflect.KFunction1

@Composable
fun StbLiveEventsDetailsCard(
    item: LiveEvent,
    liveEventPlayButton: @Composable ((item: LiveEvent, index: Int) -> Unit)?,
    itemIndex: Int,
    fakeFocusEngine: StbFakeFocusEngine,
) {
    val color = Color(0xFF111111)
    // A missing start or end time becomes an empty string, and these strings go to both
    // formCounterValue and LiveEventsCounter.
    val startTime = item.startTime ?: ""
    val endTime = item.endTime ?: ""
    val info = formCounterValue(startTime, endTime)
    // The starting value is true only when the event has started and not yet ended. Later changes
    // come only from LiveEventsCounter through the callback, because remember without keys does
    // not recompute this value.
    val isCountDownState = remember { mutableStateOf(info.isStarted && info.isEnded.not()) }
    val isCountDown = remember { derivedStateOf { isCountDownState.value } }
    val callback = remember {
        { value: Boolean -> isCountDownState.value = value }
    }
    // Reading the value here subscribes the card to the state, so the descriptions recompose when
    // the counter flips the live indicator.
    val isCountDownValue = isCountDown.value

    val configuration = LocalConfiguration.current
    val height = configuration.screenHeightDp
    val width = configuration.screenWidthDp
    val modifier = Modifier.fillMaxSize()
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        // The poster URL is sized to the screen in dp. It is computed once for this slot, so a
        // later change of item or configuration does not rebuild it.
        val url = remember { ViewGroupUtils.formUrlByViewSize(height, width, item.videoPosterUrl ?: "") }
        StbVodBgImage(url)
        Column(
            modifier = Modifier
                .fillMaxSize()
                // Fake focus handling for this page
                .composed { fakeFocusEngine.fakeFocusModifier(this, itemIndex) }
                .align(Alignment.CenterStart),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start,
        ) {
            Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {
                StbLiveEventsContentPreviewDescriptions(item, isCountDownValue)
            }

            Spacer(modifier = Modifier.height(getAppDimens().value28dp))
            // The play button is shown for events with LIVE status and for recorded ones, which its click plays.
            if (item.status == LiveEventStatus.LIVE || item.recorded) {
                Box(
                    modifier = Modifier.padding(start = getAppDimens().defaultPaddingLike168),
                    contentAlignment = Alignment.TopStart,
                ) {
                    liveEventPlayButton?.invoke(item, itemIndex)
                }
            }
        }

        // Recorded events have no countdown. For all other events the counter reports live or not
        // live through callback.
        if (item.recorded.not()) {
            LiveEventsCounter(
                startTime = startTime,
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(end = getAppDimens().defaultPaddingLike168, bottom = getAppDimens().value310dp),
                updateIsNeedLiveIndicator = callback,
                endTime = endTime,
            )
        }
    }
}

@Composable
fun StbLiveEventsDetailsGridCardButtonsNew(
    item: LiveEvent,
    onActionFunc: KFunction1<Action, Unit>,
    playAction: Action,
    fakeFocusEngine: StbFakeFocusEngine,
    itemIndex: Int,
) {
    val modifierMatchParent = Modifier
    val alignStart = Arrangement.Start
    val alignTop = Alignment.Top
    // Only one button in the row, at index 0
    val buttonIndexes = persistentListOf(0)
    // contentAvailable selects the button icon and text. It also decides whether play is routed
    // through a payment check first.
    val contentAvailable = isContentAvailable(item.free, item.purchaseInfo)
    val dialogsManager = LocalDialogManager.current
    // The click handler is built once and keeps the item, playAction, contentAvailable and
    // onActionFunc from the first composition of this slot.
    val playClick = remember {
        val innerStartClick = fun() {
            // Timing is evaluated at click time rather than at composition, so a card that has sat
            // on screen until the start time can play. For example, a started, not-ended event
            // plays. A recorded event plays whatever its times are. A future event shows the
            // event_not_started dialog.
            val info = formCounterValue(item.startTime, item.endTime)
            if ((info.isStarted && info.isEnded.not()) || item.recorded) {
                onActionFunc(playAction)
            } else {
                dialogsManager.updateDefaultDialogDto(
                    StbDefaultDialogDto(
                        R.string.event_not_started,
                    ),
                )
            }
        }
        val startClick = fun() {
            if (!contentAvailable) {
                // innerStartClick is passed as the success action, so after payment the same
                // timing check decides between playing and the dialog.
                onActionFunc(
                    CommonAction.CheckPaymentStateAction(
                        liveEvent = item,
                        successAction = innerStartClick,
                    ),
                )
            } else {
                innerStartClick.invoke()
            }
        }

        startClick
    }
    Row(modifier = modifierMatchParent, horizontalArrangement = alignStart, verticalAlignment = alignTop) {
        // Without access, the button drops its icon and reads as a how-to-watch prompt instead of
        // play. It is the only button in the row, so it takes index 0.
        CustomGradientButtonFakeFocusNew(
            modifier = Modifier,
            buttonIcon = if (contentAvailable) R.drawable.stb_redesign_play_ic else null,
            text = if (contentAvailable) stringResource(R.string.vod_preview_play_btn) else stringResource(R.string.payment_how_to_watch),
            onClick = playClick,
            buttonIndex = buttonIndexes[0],
            index = itemIndex,
            fakeFocusEngine = fakeFocusEngine,
            buttonIndexes = buttonIndexes,
        )
    }
}

@Composable
fun StbLiveEventsPreviewScreenContentNew(
    source: PagingSource<LiveEvent>,
    selectedItem: LiveEvent?,
    onActionFunc: KFunction1<Action, Unit>,
    currentType: SourceDataType,
    status: LiveEventStatus,
    searchData: SearchData,
    onExternalKeyEvents: Function1<KeyEvent, Boolean>,
) {
    // A null data list is handled as empty, which gives a pager with zero pages and an engine
    // sized 0.
    val events = source.dataList ?: emptyList()

    // The target id comes from the selected event's id, then the first event's id, and finally -1
    // when nothing is loaded.
    val targetId = selectedItem?.id ?: events.firstOrNull()?.id ?: -1

    // With ids [5, 7, 9] and 7 selected, the start page is 1. If 42 is selected and not in the
    // list, indexOfFirst returns -1, which is raised to 0. An empty list also starts at 0.
    val targetIndex = if (targetId != -1) {
        val index = events.indexOfFirst { it?.id == targetId }
        index.coerceAtLeast(0)
    } else {
        0
    }

    // The page count lambda is rebuilt whenever the events list changes, so the pager reads the
    // current size.
    val pageCount = remember(events) { { events.size } }
    val pagerState = rememberPagerState(initialPage = targetIndex, pageCount = pageCount)
    // The engine starts focused on the same index as the pager and tracks one entry per event. The
    // trailing callback does nothing.
    val engine = rememberedDetailsFakeFocusEngine(targetIndex, events.size) {}
    val initialFocusRequester = remember { FocusRequester() }
    // Placeholder item for the grid while no data is shown
    val mockitem = remember { LiveEvent(free = true, id = -1, locked = false, recorded = false, name = "") }

    // This lambda is rebuilt on every composition. It forms the player action with
    // LIVE_EVENTS_PREVIEW as the origin and the current type, status and search data.
    val buttons: @Composable (LiveEvent, Int) -> Unit = { item, index ->
        val liveEventPlayerAction = formLiveEventsPlayerAction(
            item,
            NavigationItems.LIVE_EVENTS_PREVIEW,
            currentType,
            status,
            searchData,
            null,
        )

        StbLiveEventsDetailsGridCardButtonsNew(
            item = item,
            onActionFunc = onActionFunc,
            playAction = liveEventPlayerAction,
            fakeFocusEngine = engine,
            itemIndex = index,
        )
    }
    // The preview lambda is remembered without keys, so it keeps the buttons lambda and engine
    // from the first composition.
    val preview = remember<@Composable (LiveEvent, Int) -> Unit> {
        { item, itemIndex ->
            StbLiveEventsDetailsCard(
                item = item,
                liveEventPlayButton = buttons,
                itemIndex = itemIndex,
                fakeFocusEngine = engine,
            )
        }
    }

    // The grid owns paging and keys. It draws mockitem while no data is shown and calls preview
    // for each real page.
    StbBaseDetailsGrid(
        pagerState = pagerState,
        initialFocusRequester = initialFocusRequester,
        mockitem = mockitem,
        pagingSourceItems = source,
        engine = engine,
        onExternalKeyEvents = onExternalKeyEvents,
        preview = preview,
    )
}

@Composable
fun StbLiveEventsPreviewScreenNew(
    uiState: StbLiveEventsPreviewUiState.Content,
    onAction: KFunction1<Action, Unit>,
    onExternalKeyEvents: Function1<KeyEvent, Boolean>,
) {
    // Fields pass straight through: pagingSourceItems is cast to PagingSource<LiveEvent>, and
    // state supplies the type, event status and search query.
    StbLiveEventsPreviewScreenContentNew(
        source = uiState.pagingSourceItems as PagingSource<LiveEvent>,
        selectedItem = uiState.selectedItem,
        onActionFunc = onAction,
        currentType = uiState.state.type,
        status = uiState.state.eventStatus,
        searchData = uiState.state.q,
        onExternalKeyEvents = onExternalKeyEvents,
    )
}
