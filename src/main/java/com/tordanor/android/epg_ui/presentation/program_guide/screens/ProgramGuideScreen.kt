/*
 * Lays the guide out as one MinaBox scroll space: a cell for each channel row and timeline
 * interval, a channel column locked to the left, timeline labels locked to the top, a fixed top
 * corner, and a current-time gradient and marker. The cells take their programmes from the grid
 * item's cell map by row and interval index and draw them on canvases. The current time is kept in
 * one state that is fed both by the clock flow and by the horizontal scroll, and the gradient and
 * the timeline marker read it. Key events go to the key handler first; only the ones it leaves
 * reach the OK handler, which opens the focused programme.
 */
package com.tordanor.android.epg_ui.presentation.program_guide.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.thundernettvgo.android.R
import com.tordanor.android.base_core.DateFormatUtils
import com.tordanor.android.base_core.domain.tv_core.catchup.SmartCatchUpProgrammeItem
import com.tordanor.android.base_ui.compose.stb.StbTextBody1Bold
import com.tordanor.android.base_ui.compose.stb.StbTextBody2Regular
import com.tordanor.android.base_ui.compose.stb.getStbAppColors
import com.tordanor.android.epg_ui.presentation.program_guide.CurrentTimeTranslationHelper
import com.tordanor.android.epg_ui.presentation.program_guide.DrawMultiplyProgram
import com.tordanor.android.epg_ui.presentation.program_guide.DrawSingleProgram
import com.tordanor.android.epg_ui.presentation.program_guide.fake_components.EpgPreviewControllerKt
import com.tordanor.android.epg_ui.presentation.program_guide.ProgramBlockCellEffect
import com.tordanor.android.epg_ui.presentation.program_guide.TimeLineGradientDraw
import com.tordanor.android.epg_ui.presentation.program_guide.TimelineItemAlphaScope
import com.tordanor.android.epg_ui.presentation.program_guide.TimelineItemCellCollect
import com.tordanor.android.epg_ui.presentation.program_guide.collectCurrentTimeFlow
import com.tordanor.android.epg_ui.presentation.program_guide.epg.ProgramGuideItem
import com.tordanor.android.epg_ui.presentation.program_guide.gridXPositionHelper
import com.tordanor.android.epg_ui.presentation.program_guide.updateCurrentTimeTranslation
import com.tordanor.android.epg_ui.presentation.program_guide.epg.ProgramGuidePxDimensions
import com.tordanor.android.epg_ui.presentation.program_guide.epg.ProgramGuideState
import com.tordanor.android.epg_ui.presentation.program_guide.epg.TimeIntervalParams
import com.tordanor.android.epg_ui.presentation.program_guide.fake_components.EpgGridController
import com.tordanor.android.epg_ui.presentation.program_guide.fake_components.StbEpgGlobalState
import com.tordanor.android.epg_ui.presentation.stb.compose.GridItem
import com.tordanor.android.epg_ui.presentation.stb.compose.onProgrammeClick
import eu.wewox.minabox.MinaBox
import eu.wewox.minabox.MinaBoxItem
import kotlinx.collections.immutable.PersistentList

/**
 * The STB programme guide over MinaBox: the timeline on top and the channel column on the left stay in place while the
 * cells scroll under them; one cell a channel and timeline interval shows that interval's programmes by time. The keys
 * move the focus through the controller (ProgramGuideKeyHandler); OK opens the focused programme.
 */
@Composable
internal fun ProgramGuideScreen(
    controller: EpgGridController,
    gridRequester: FocusRequester,
    gridItem: GridItem,
    hoursValues: PersistentList<Long>,
    loadPageIfNeed: (Any) -> Unit,
    holdLoadPage: (Any) -> Unit,
    dimensions: ProgramGuidePxDimensions,
    daysPoint: Pair<Long, Long>,
    state: ProgramGuideState,
    selectedId: Int?,
    initialSelectedId: Int?,
    isScrollingActive: () -> Boolean,
) {
    // Set on every recomposition, so the state's scroll helpers use the current slot width and row
    // height; until it is set, their target offsets are 0.
    state.dimensions = dimensions
    val globalState by controller.globalEpgState.collectAsState()
    val intervals = controller.intervals
    val rowsCount = gridItem.epgItems.size
    // Each of these effects restarts when its key changes: a new grid item is bound, a new
    // selected id is passed with the grid's requester, and each move of the focused row goes to
    // holdLoadPage.
    LaunchedEffect(gridItem) { bindGridItem(controller, gridItem) }
    LaunchedEffect(selectedId) { syncSelectedChannel(selectedId, controller, gridRequester) }
    LaunchedEffect(globalState.focusedChannelIndex) { holdLoadPage(globalState.focusedChannelIndex) }
    // Remembered per controller, so the handler survives recomposition and is rebuilt only for a
    // new controller.
    val keyHandler = remember(controller) { ProgramGuideKeyHandler(controller) }
    // The current time: its x on the grid, and that x less the scroll, kept with the clock and the scroll
    val currentTime = remember(controller) { mutableStateOf(CurrentTimeTranslationHelper(0f, 0f, 0L)) }
    // Maps the controller's time to a grid x: the millis since the first timeline entry, times the
    // slot width, per half hour. With a 300 px slot and a time 45 minutes after the first entry, x
    // is 45 / 30 × 300 = 450. hoursValues must not be empty, because first() throws otherwise. A
    // new getter restarts both effects below.
    val xGetter = remember(controller, hoursValues, dimensions) {
        { ProgramGuideItem.CurrentTime(gridXPositionHelper(controller.currentTimeStateFlow.value - hoursValues.first(), dimensions.timelineHourWidth.toFloat())) }
    }
    // Feeds currentTime from the controller's time flow; the scroll is read through a getter, so
    // each update uses the scroll at that moment.
    LaunchedEffect(controller, xGetter) { collectCurrentTimeFlow(currentTime, { state.translateX }, xGetter, { controller.currentTimeStateFlow }) }
    LaunchedEffect(controller, xGetter) {
        // snapshotFlow emits each new translateX, so the gradient and the marker also move when
        // the grid scrolls and the time stays the same.
        snapshotFlow { state.translateX }.collect { updateCurrentTimeTranslation(currentTime, { it }, xGetter, { controller.currentTimeStateFlow }) }
    }
    // Read here during composition; the draw lambda below only captures it.
    val tertiary = getStbAppColors().material.tertiary
    // openFocusedProgramme sees an event only when keyHandler returns false. focusRequester and
    // onFocusChanged come before focusable, so they act on the focus target it adds.
    MinaBox(
        modifier = Modifier.fillMaxSize().focusRequester(gridRequester).onFocusChanged(remember(controller) { ProgramGuideFocusHandler(controller) })
            .onKeyEvent { keyHandler(it) || openFocusedProgramme(it, controller) }.focusable(),
        state = state.minaBoxState,
    ) {
        // Item i is row i / intervals.size and interval i % intervals.size: with 3 intervals, item
        // 7 is row 2, interval 1. Its x and width come from the interval's inclusive xRange
        // (600..1199 gives a width of 600). Its y is the row's place below the timeline.
        items(rowsCount * intervals.size, { i ->
            val interval = intervals[i % intervals.size]
            MinaBoxItem(
                interval.xRange.first.toFloat(), (dimensions.timelineHeight + i / intervals.size * dimensions.channelHeight).toFloat(),
                (interval.xRange.last + 1 - interval.xRange.first).toFloat(), dimensions.channelHeight.toFloat(),
            )
        }) { i -> ProgramGuideIntervalCell(controller, dimensions, gridItem, i / intervals.size, intervals[i % intervals.size], globalState, isScrollingActive) }
        // The current time line over the programmes, from the left edge of the programme area up to now
        items(1, {
            // Locked both ways, it stays over the programme area at the channel column's edge
            // whatever the scroll, so the gradient's width is counted from that edge.
            MinaBoxItem(
                dimensions.channelWidth.toFloat(), dimensions.timelineHeight.toFloat(), (hoursValues.size * dimensions.timelineHourWidth).toFloat(),
                (rowsCount * dimensions.channelHeight).toFloat(), lockHorizontally = true, lockVertically = true,
            )
        }) {
            Box(Modifier.fillMaxSize().drawBehind {
                // A diff of 0 or less means the current time lies at or left of the programme
                // area's edge, so no gradient is drawn.
                val diff = currentTime.value.diff
                if (diff > 0) TimeLineGradientDraw(diff.toDp(), dimensions.currentTimeWidth.toDp(), Color.Transparent, tertiary.copy(alpha = 0.2f), tertiary).draw(this)
            })
        }
        // Locked horizontally: the channel column scrolls up and down with the rows but stays at x
        // 0.
        items(rowsCount, { i ->
            MinaBoxItem(0f, (dimensions.timelineHeight + i * dimensions.channelHeight).toFloat(), dimensions.channelWidth.toFloat(), dimensions.channelHeight.toFloat(), lockHorizontally = true)
        }) { i ->
            LaunchedEffect(i) { loadPageIfNeed(i) }
            val channel = gridItem.epgItems[i].tvChannel
            val isFocused = globalState.focusedChannelIndex == i
            Box(Modifier.fillMaxSize().background(if (isFocused) getStbAppColors().material.surfaceVariant else getStbAppColors().material.background)) {
                // A null number or name prints as empty and leaves the two spaces.
                StbTextBody1Bold("${channel.channel.channelNumber ?: ""}  ${channel.name ?: ""}", Modifier.padding(4.dp), maxLines = 2)
            }
        }
        // Slot i sits i slot widths right of the channel column; locked vertically, the labels
        // scroll sideways with the cells but stay on top.
        items(hoursValues.size, { i ->
            MinaBoxItem((dimensions.channelWidth + i * dimensions.timelineHourWidth).toFloat(), 0f, dimensions.timelineHourWidth.toFloat(), dimensions.timelineHeight.toFloat(), lockVertically = true)
        }) { i ->
            val isVisible = remember { mutableStateOf(true) }
            // Collected for as long as the item stays composed; it sets isVisible from the current
            // time and this slot's start.
            LaunchedEffect(i) { TimelineItemCellCollect({ controller.currentTimeStateFlow }, hoursValues[i], isVisible).collect() }
            Box(Modifier.fillMaxSize().background(getStbAppColors().material.background)) {
                // The alpha is applied inside the layer block, so a change of isVisible reruns
                // only the layer and not the text.
                StbTextBody2Regular(DateFormatUtils.formSimpleTime(hoursValues[i]), Modifier.graphicsLayer { TimelineItemAlphaScope(isVisible).apply(this) })
            }
        }
        // The current time over the timeline, at its line
        items(1, {
            // The marker is two thirds of a slot wide and centred on the current time's grid x:
            // with a 300 px slot it is 200 wide and starts 100 before now.
            val width = 2 * dimensions.timelineHourWidth / 3f
            MinaBoxItem(dimensions.channelWidth + currentTime.value.total - width / 2, 0f, width, dimensions.timelineHeight.toFloat(), lockVertically = true)
        }) {
            Box(Modifier.fillMaxSize().background(getStbAppColors().material.tertiary)) {
                StbTextBody2Regular(DateFormatUtils.formSimpleTime(currentTime.value.time), Modifier.align(Alignment.Center), maxLines = 1)
            }
        }
        // The top corner: the day under the scrolled timeline
        items(1, { MinaBoxItem(0f, 0f, dimensions.channelWidth.toFloat(), dimensions.timelineHeight.toFloat(), lockHorizontally = true, lockVertically = true) }) {
            // The date provider is rebuilt only when the state, the dimensions or the timeline
            // change.
            ProgramGuideTopCornerContent(remember(state, dimensions, hoursValues) { ProgramGuideDateProvider(state, dimensions, hoursValues) })()
        }
    }
}

/** The programmes of one row in one interval, drawn by the guide's canvas cells; the focused one stands out. */
@Composable
private fun ProgramGuideIntervalCell(
    controller: EpgGridController,
    dimensions: ProgramGuidePxDimensions,
    gridItem: GridItem,
    channelIndex: Int,
    interval: TimeIntervalParams,
    globalState: StbEpgGlobalState,
    isScrollingActive: () -> Boolean,
) {
    // Seeded with this row's entry in the grid item's cell map (interval index to programmes) and
    // reset when the grid item or row changes; ProgramBlockCellEffect is given the same state to
    // update.
    val cells = remember(gridItem, channelIndex) { mutableStateOf<Map<Int, List<*>>?>(gridItem.programmesCellsMap.data[channelIndex]) }
    // Taken once, at first composition.
    val isScrolling = remember { mutableStateOf(isScrollingActive()) }
    LaunchedEffect(gridItem, channelIndex) { ProgramBlockCellEffect(gridItem, isScrolling, channelIndex, cells)(this) }
    // If this row or interval has no list, nothing is drawn; only an empty list draws the
    // not-available cell below. Items of other types are dropped.
    val programmes = cells.value?.get(interval.index)?.filterIsInstance<SmartCatchUpProgrammeItem>() ?: return
    val channelId = gridItem.epgItems.getOrNull(channelIndex)?.tvChannel?.id
    // A row without a channel id never counts as previewed.
    val isInEpgPreview = channelId != null && EpgPreviewControllerKt.LocalEpgPreviewController.current.previewEpgItem.value?.tvChannel?.id == channelId
    val isRowFocused = globalState.focusedChannelIndex == channelIndex
    if (programmes.isEmpty()) {
        // The cell counts as focused only while its row has the focus and the focus is visible;
        // the row colours follow the row focus alone.
        DrawSingleProgram(stringResource(R.string.program_info_not_available), isInEpgPreview, isRowFocused && globalState.isFocusVisible, isRowFocused)
        return
    }
    // The live label ends with a space: the canvas draws the start time right after its measured width
    DrawMultiplyProgram(
        interval.index, dimensions, programmes, with(LocalDensity.current) { dimensions.timelineHourWidth.toDp() }, interval.timeRange.first, isInEpgPreview,
        isRowFocused && globalState.isFocusVisible, isRowFocused, globalState.timeFocused, stringResource(R.string.live_now) + " ", { controller.currentTimeStateFlow },
    )
}

/** OK on the focused programme: on air it plays the channel, past with a catch-up it plays the catch-up. */
private fun openFocusedProgramme(event: KeyEvent, controller: EpgGridController): Boolean {
    // Only the key-up of OK or Enter acts here; key-downs and other keys return false and pass on.
    if (event.type != KeyEventType.KeyUp || (event.key != Key.DirectionCenter && event.key != Key.Enter)) return false
    val state = controller.globalEpgState.value
    val epgItem = controller.gridItem.epgItems.getOrNull(state.focusedChannelIndex) ?: return false
    // Picks the programme whose [start, stop) holds the focused time: at 10:30, a programme that
    // ends at 10:30 is passed over for one that starts then. A programme without times counts as 0
    // to 0 and never matches, and no match leaves the event unconsumed.
    val programme = controller.gridItem.programmesCellsMap.data[state.focusedChannelIndex]?.get(state.currentInterval.index)
        ?.firstOrNull { (it.epgProgramme?.startMillis ?: 0) <= state.timeFocused && state.timeFocused < (it.epgProgramme?.stopMillis ?: 0) }
        ?: return false
    onProgrammeClick(epgItem, programme, controller.onAction)
    // Consumed, so no other handler gets it.
    return true
}
