package com.tordanor.android.epg_ui.presentation.stb.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.LocalDensity
import com.tordanor.android.base_core.ConfigValues
import com.tordanor.android.base_core.DateFormatUtils
import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.tv_core.epg.EpgItem
import com.tordanor.android.base_core.paging.PagingSource
import com.tordanor.android.base_ui.compose.LocalStbLogoController
import com.tordanor.android.base_ui.compose.common.entity.HashMapDto
import com.tordanor.android.epg_ui.presentation.program_guide.epg.ProgramGuideDimensions
import com.tordanor.android.epg_ui.presentation.program_guide.epg.ProgramGuideDimensionsKt
import com.tordanor.android.epg_ui.presentation.program_guide.epg.ProgramGuidePxDimensions
import com.tordanor.android.epg_ui.presentation.program_guide.epg.ProgramGuideState
import com.tordanor.android.epg_ui.presentation.program_guide.epg.TimeIntervalParams
import com.tordanor.android.epg_ui.presentation.program_guide.fake_components.EpgGridController
import com.tordanor.android.epg_ui.presentation.program_guide.fake_components.EpgPreviewControllerKt
import com.tordanor.android.epg_ui.presentation.program_guide.fake_components.LocalEpgGridController
import com.tordanor.android.epg_ui.presentation.program_guide.screens.ProgramGuideScreenComposable
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.yield

/** A timeline point of the guide (ms); the timeline has one a half hour. */
typealias HoursValue = Long

/**
 * The guide grid of one category: the timeline runs in half hours over the EPG range (EPG_RANGE_BEFORE_DAYS before
 * today's start, EPG_RANGE_BEFORE_DAYS + EPG_RANGE_AFTER_DAYS days long); the grid of each category is built once and
 * kept in [gridItemsStorage].
 */
@Composable
internal fun StbEpgScreenGrid(
    categoryId: Int,
    modifier: Modifier,
    gridRequester: FocusRequester,
    previewRequester: FocusRequester,
    source: PagingSource<EpgItem>?,
    gridItemsStorage: HashMapDto<Int, GridItem>,
    selectedId: Int?,
    updateSelectFunc: (Int) -> Unit,
    onAction: (Action) -> Unit,
    takePlayedStart: () -> Long?,
) {
    val daysPoint = ConfigValues.EPG_RANGE_BEFORE_DAYS to ConfigValues.EPG_RANGE_AFTER_DAYS
    val hoursValues = remember(daysPoint) { formGuideHalfHours(daysPoint) }
    val density = LocalDensity.current
    // The TV's guide: the channel column holds a channel's number and name, and a row the time and two lines of title under it
    val dimensions = remember(density, hoursValues) { ProgramGuideDimensionsKt.roundToPx(ProgramGuideDimensions(128f, 32f, 160f, 104f, 2f, 0f), density, hoursValues) }
    val scope = rememberCoroutineScope()
    val epgLoadingState = remember(categoryId, source) { mutableStateOf<EpgLoadingState>(EpgLoadingState.LOADING.INSTANCE) }
    LaunchedEffect(categoryId, source) {
        loadStbEpgScreenGrid(epgLoadingState, categoryId, source, gridItemsStorage, hoursValues, dimensions, HashMapDto(HashMap()), scope)
    }
    Box(modifier) {
        StbEpgScreenGridContent(
            epgLoadingState.value, selectedId, gridRequester, updateSelectFunc, dimensions, hoursValues, daysPoint, previewRequester, onAction,
            takePlayedStart,
        )
    }
}

/** The loaded grid: its controller (focus, scrolling, clock), the paging of the programmes around the focused row, the guide. */
@Composable
internal fun StbEpgScreenGridContent(
    epgLoadingState: EpgLoadingState,
    selectedId: Int?,
    gridRequester: FocusRequester,
    updateSelectFunc: (Int) -> Unit,
    dimensions: ProgramGuidePxDimensions,
    hoursValues: PersistentList<HoursValue>,
    daysPoint: Pair<Int, Int>,
    previewRequester: FocusRequester,
    onAction: (Action) -> Unit,
    takePlayedStart: () -> Long?,
) {
    if (epgLoadingState !is EpgLoadingState.UIDataLoaded) return
    @Suppress("UNCHECKED_CAST")
    val source = epgLoadingState.source as PagingSource<EpgItem>
    val gridItem = epgLoadingState.gridItem
    val scope = rememberCoroutineScope()
    val logoController = LocalStbLogoController.current
    val previewController = EpgPreviewControllerKt.LocalEpgPreviewController.current
    val initialChannel = remember(gridItem) { gridItem.epgItems.indexOfFirst { it.tvChannel.channel.id == selectedId }.coerceAtLeast(0) }
    // The guide opens on the selected channel at the start of now's interval (four half hours), as the controller scrolls to an
    // interval's start: a programme of the focused interval lies in view
    val initialOffset = remember(gridItem) {
        val nowIndex = hoursValues.indexOfLast { it <= System.currentTimeMillis() }.coerceAtLeast(0) / 4 * 4
        Offset((nowIndex * dimensions.timelineHourWidth).toFloat(), (initialChannel * dimensions.channelHeight).toFloat())
    }
    val state = remember(gridItem) { ProgramGuideState(initialChannel) { initialOffset } }
    val controller = remember(gridItem) {
        @Suppress("UNCHECKED_CAST")
        EpgGridController(
            initialChannel, state, scope, dimensions.channelWidth, dimensions.timeLinePositionRanges as PersistentList<TimeIntervalParams>,
            initialOffset, gridItem, logoController, { updateSelectFunc(it.id) }, previewController, previewRequester, onAction,
        )
    }
    // Back from a programme played from the guide, the grid takes the focus on that programme (after the focus gain and the grid
    // item's binding, which enter at the one on air)
    LaunchedEffect(controller) {
        val start = takePlayedStart() ?: return@LaunchedEffect
        runCatching { gridRequester.requestFocus() }
        controller.globalEpgState.first { it.isFocusVisible }
        yield()
        controller.intervals.lastOrNull { start in it.timeRange }?.let { interval ->
            // the focus stands at the programme's start (a live play keeps its time), as the keys step from starts
            val programme = controller.gridItem.programmesCellsMap.data[controller.globalEpgState.value.focusedChannelIndex]?.get(interval.index)
                ?.firstOrNull { (it.epgProgramme?.startMillis ?: 0) <= start && start < (it.epgProgramme?.stopMillis ?: 0) }
            controller.updateHorizontalValues(interval, maxOf(programme?.epgProgramme?.startMillis ?: start, interval.timeRange.first))
        }
    }
    val pagingHelper = remember(gridItem) { EpgPagingHelper(source, gridItem, dimensions, scope, controller, previewController) }
    val notScrolling = remember { mutableStateOf(false) }
    val globalState by controller.globalEpgState.collectAsState()
    val channels by source.linkListFlow().collectAsState()
    // The programmes of the rows around the focused one are laid out once their page has come
    LaunchedEffect(pagingHelper, globalState.focusedChannelIndex, channels) {
        pagingHelper.holdPosition = globalState.focusedChannelIndex
        epgPagingEventHelperJob(pagingHelper, { false }, notScrolling)
    }
    CompositionLocalProvider(LocalEpgGridController provides controller) {
        ProgramGuideScreenComposable(
            controller, gridRequester, gridItem, hoursValues,
            { source.loadPageIfNeed(it as Int) }, { pagingHelper.holdPosition = it as Int },
            dimensions, daysPoint.first.toLong() to daysPoint.second.toLong(), state, selectedId, selectedId, { false },
        )
    }
}
