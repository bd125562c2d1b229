/*
 * Shows the phone programme guide according to the view model's UI state: the content state gets a
 * row of categories and the grid, the empty state gets a no-content view, and any other state gets
 * a skeleton. The grid reads channels from the state's paging source. It builds one
 * MobileEpgUiItem per loaded channel, and from those a MobileEpgController and a
 * MobileEpgPagingHelper. A GridClickHelper is provided above both the grid and the
 * clicked-programme dialog. Programme taps write into it, and the dialog reads from it. Category
 * and live-play actions go back to the view model's use cases.
 */
package com.tordanor.android.epg_ui.presentation.mobile

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import com.tordanor.android.base_core.ConfigValues
import com.tordanor.android.base_core.paging.PagingSource
import com.tordanor.android.base_ui.compose.mobile.components.getMobileAppColors
import com.tordanor.android.epg_ui.presentation.program_guide.epg.ProgramGuideDefaults
import com.tordanor.android.epg_ui.presentation.program_guide.epg.ProgramGuideDimensionsKt
import com.tordanor.android.epg_ui.presentation.program_guide.epg.ProgramGuideState
import eu.wewox.minabox.MinaBox
import eu.wewox.minabox.MinaBoxItem
import kotlinx.collections.immutable.toPersistentList
import androidx.compose.runtime.rememberCoroutineScope
import com.tordanor.android.epg_ui.presentation.mobile.environments.LocalMobileEpgController
import com.tordanor.android.epg_ui.presentation.mobile.environments.MobileEpgController
import com.tordanor.android.epg_ui.presentation.mobile.environments.MobileEpgPagingHelper
import com.tordanor.android.epg_ui.presentation.mobile.environments.MobileEpgProgramsForInterval
import com.tordanor.android.epg_ui.presentation.mobile.environments.MobileEpgUiItem
import com.tordanor.android.epg_ui.presentation.mobile.environments.MobileGridItem
import kotlinx.collections.immutable.persistentListOf
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.lifecycle.ViewModelProvider
import com.tordanor.android.base_core.DateFormatUtils
import com.tordanor.android.epg_ui.presentation.stb.compose.formGuideHalfHours
import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.CommonAction
import com.tordanor.android.base_core.domain.tv_core.TvCategory
import com.tordanor.android.base_core.domain.tv_core.epg.EpgItem
import com.tordanor.android.base_ui.compose.common.getAppDimens
import com.tordanor.android.base_ui.compose.mobile.components.MobileNoContentDefault
import com.tordanor.android.base_ui.compose.mobile.components.custom_bottom_bar.LocalBottomBarController
import com.tordanor.android.base_ui.compose.mobile.components.custom_top_bar.LocalTopBarController
import com.tordanor.android.base_ui.compose.mobile.components.noRippleClickable
import com.tordanor.android.base_ui.compose.mobile.components.skeletons.MobileChannelsMainScreenSkeleton
import com.tordanor.android.base_ui.compose.mobile.components.typography.TextBodyB1Size14
import com.tordanor.android.base_ui.compose.mobile.components.typography.TextLabel1B16Bold
import com.tordanor.android.epg_core.entity.EpgAction
import com.tordanor.android.epg_ui.presentation.EpgCompositeUiProgram
import com.tordanor.android.epg_ui.presentation.EpgMainUiState
import com.tordanor.android.epg_ui.presentation.mobile.environments.ClickedProgramDto
import com.tordanor.android.epg_ui.presentation.mobile.environments.GridClickHelper
import com.tordanor.android.epg_ui.presentation.mobile.environments.LocalProgramClickHelper
import com.tordanor.android.epg_ui.presentation.program_guide.epg.ProgramGuideItem
import kotlinx.coroutines.flow.StateFlow

/**
 * The phone programme guide: the categories, then the grid of the selected one (channels by time).
 * A channel's name plays it live.
 */
@Composable
fun MobileEpgScreen(
    viewModel: MobileEpgViewModel,
    viewModelFactory: () -> ViewModelProvider.Factory,
    exitDialog: () -> Unit,
) {
    // URL requests go to the TV use case, everything else to the EPG one
    val action: (Action) -> Unit = remember(viewModel) {
        { if (it is CommonAction.RequestUrlAction) viewModel.tvUseCase.onAction(it) else viewModel.useCase.onAction(it) }
    }
    // The system back press goes to exitDialog rather than leaving the screen.
    BackHandler(onBack = exitDialog)
    // These calls run in composition rather than in an effect, so every recomposition applies them
    // again: the top bar is hidden and the bottom bar is shown.
    LocalTopBarController.current?.updateBarVisibility(false)
    LocalBottomBarController.current?.ChangeCurrentVisibility(true)
    // Only Content builds the grid. Empty gets its own view, and any other state falls through to
    // the skeleton.
    when (val state = viewModel.uiState.value) {
        is EpgMainUiState.Content -> CompositionLocalProvider(LocalProgramClickHelper provides remember { GridClickHelper() }) {
            MobileEpgContent(state, action)
            // The dialog is composed after the content and inside the same provider, so it can
            // read LocalProgramClickHelper.
            MobileEpgClickedDialogContent(action)
        }
        is EpgMainUiState.Empty -> MobileNoContentDefault()
        else -> MobileChannelsMainScreenSkeleton(false)
    }
}

@Composable
private fun MobileEpgContent(state: EpgMainUiState.Content, action: (Action) -> Unit) {
    // A Content state without a source draws nothing, not even the category row.
    val source = state.source ?: return
    @Suppress("UNCHECKED_CAST")
    val channels = (source.linkListFlow() as StateFlow<List<Any?>?>).collectAsState().value ?: emptyList()
    Column(modifier = Modifier.fillMaxSize()) {
        LazyRow(
            contentPadding = PaddingValues(getAppDimens().value16dp),
            horizontalArrangement = Arrangement.spacedBy(getAppDimens().value16dp),
        ) {
            // Only TvCategory entries are listed. The selected category is matched by id and drawn
            // bold, and a tap sends SelectCategory.
            items(state.categories.filterIsInstance<TvCategory>()) { category ->
                TextLabel1B16Bold(
                    modifier = Modifier.noRippleClickable { action(EpgAction.SelectCategory(category)) },
                    text = category.name,
                    textOverflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    fontWeight = if (category.id == state.selectedCategory.id) FontWeight.Bold else null,
                )
            }
        }
        // The grid gets the same channel list, so the channel column's row i is entry i of the
        // source's list.
        MobileEpgGrid(source, channels, action)
    }
}

/**
 * The phone guide grid over MinaBox: the channel column and the half-hour timeline (over the EPG range, as on the TV
 * box) stay in place while the programme blocks (one a channel and two-hour interval, formed by the channel's
 * MobileEpgUiItem and drawn by MobileProgramBlockCellNew) scroll under them. It opens at the half hour of now, with the
 * current time line of the MobileEpgController's clock; a programme opens its dialog, a channel's name plays it live.
 */
@Composable
private fun MobileEpgGrid(source: PagingSource<*>, channels: List<Any?>, action: (Action) -> Unit) {
    val daysPoint = ConfigValues.EPG_RANGE_BEFORE_DAYS to ConfigValues.EPG_RANGE_AFTER_DAYS
    // The hour values are the half-hour slot starts over the configured days before and after,
    // recomputed only if that range changes.
    val hoursValues = remember(daysPoint) { formGuideHalfHours(daysPoint) }
    val density = LocalDensity.current
    // Dimensions are rounded to pixels once for each density and slot list.
    val dimensions = remember(density, hoursValues) { ProgramGuideDimensionsKt.roundToPx(ProgramGuideDefaults.dimensions, density, hoursValues) }
    // timelineHourWidth is the width of one half-hour slot, hence the 1,800,000 ms divisor. For
    // example, 360 px gives 0.0002 px per ms, or 12 px per minute.
    val pxPerMilli = dimensions.timelineHourWidth / (30f * 60 * 1000)
    val initialOffset = remember(hoursValues, dimensions) {
        // Opens on the last slot starting at or before now. If now precedes every slot,
        // indexOfLast gives -1, which is clamped to 0. For example, with the 10:30 slot at index
        // 21 and 360 px slots, the offset is 7560 px.
        Offset((hoursValues.indexOfLast { it <= System.currentTimeMillis() }.coerceAtLeast(0) * dimensions.timelineHourWidth).toFloat(), 0f)
    }
    // The state is rebuilt when the source or the dimensions change; the initial offset is passed
    // as a lambda.
    val state = remember(source, dimensions) { ProgramGuideState(0) { initialOffset } }
    // Assigned on every composition so the state always holds the current dimensions.
    state.dimensions = dimensions
    // Rows start below the timeline header. For example, with a 40 px header and 80 px rows, row 2
    // starts at y 200.
    val rowTop = { row: Int -> (dimensions.timelineHeight + row * dimensions.channelHeight).toFloat() }
    val scope = rememberCoroutineScope()
    val intervals = dimensions.timeLinePositionRanges
    // The key includes the list of channel ids, so the items are rebuilt when the loaded channels
    // change, not on every emission of the same list.
    val uiItems = remember(source, dimensions, channels.map { (it as? EpgItem)?.id }) {
        // Start and end of each interval's time range, passed to every MobileEpgUiItem.
        val hours2Values = intervals.map { it.timeRange.first to it.timeRange.last }.toPersistentList()
        // Non-EpgItem entries are dropped, so row counts only loaded channels.
        channels.filterIsInstance<EpgItem>().mapIndexed { row, item ->
            val empty = intervals.map { MobileEpgProgramsForInterval(persistentListOf<Any>(), it, row, false, false, false, item.tvChannel.id, false) }.toPersistentList()
            MobileEpgUiItem(row, item, false, empty, hoursValues.first(), hours2Values, dimensions.timelineHourWidth.toFloat(), HashMap(), dimensions, scope)
        }.toPersistentList()
    }
    // With no loaded channel, no controller, paging helper or grid item is created.
    if (uiItems.isEmpty()) return
    // The controller and the paging helper are rebuilt whenever uiItems changes.
    val controller = remember(uiItems) { MobileEpgController(0, state, scope, dimensions.channelWidth, intervals, initialOffset, uiItems) }
    val pagingHelper = remember(uiItems) { MobileEpgPagingHelper(source, MobileGridItem(uiItems, persistentListOf<Any>()), scope, controller) }
    val background = getMobileAppColors().dynamicColors.background
    val clickHelper = LocalProgramClickHelper.current
    // Maps a time to x from the first slot. For example, 45 minutes in at 12 px per minute gives
    // 540 px.
    val xGetter = remember(hoursValues, pxPerMilli) { { time: Long -> (time - hoursValues.first()) * pxPerMilli } }
    val getCurrentTimeX = remember(xGetter) { { time: Float -> xGetter(time.toLong()) } }
    // The current time line's x is taken once for each xGetter. The item that draws it also gets
    // the controller's currentTimeStateFlow.
    val timeLineX = remember(xGetter) { ProgramGuideItem.CurrentTime(xGetter(System.currentTimeMillis())) }
    // The cells call this reference as a flow of Long for the time; the reference below is called
    // as the StateFlow of StbEpgGlobalState.
    val timeFlow = remember(controller) { MobileEpgScreenFunctionReference(controller, 1) }
    val globalState = remember(controller) { MobileEpgScreenFunctionReference(controller, 2) }
    CompositionLocalProvider(LocalMobileEpgController provides controller) {
        MinaBox(modifier = Modifier.fillMaxSize(), state = state.minaBoxState) {
            // There is one item for each channel and interval. Index i is row i / n and interval i
            // % n; for example, with 3 intervals, i = 7 is row 2, interval 1.
            items(uiItems.size * intervals.size, { i ->
                val xRange = intervals[i % intervals.size].xRange
                // xRange is inclusive, hence the +1 in the width.
                MinaBoxItem(xRange.first.toFloat(), rowTop(i / intervals.size), (xRange.last - xRange.first + 1).toFloat(), dimensions.channelHeight.toFloat())
            }) { i ->
                val uiItem = uiItems[i / intervals.size]
                val xRange = intervals[i % intervals.size].xRange
                // One root for the item: MinaBox measures an item's roots once, its cells come and go inside
                Box(Modifier.fillMaxSize()) {
                    // Each cell gets its interval entry and its own row's MobileEpgUiItem. It also
                    // gets the paging helper's scrolling flag, so forming can wait for scrolling
                    // to stop.
                    MobileProgramBlockCellNew(
                        uiItem.programsBlockForInterval[i % intervals.size], globalState, dimensions.channelWidth, xRange.last - xRange.first + 1, dimensions.oneMinuteWidthPx,
                        { onProgrammeClick(controller, uiItem, it, clickHelper) }, { onSpecialStateClick(controller, uiItem, clickHelper) }, uiItem,
                        { pagingHelper.isScrollingActive }, timeFlow, getCurrentTimeX,
                    )
                }
            }
            items(1, {
                // The time line item starts after the channel column and reaches down to the
                // bottom of the last channel row; it stays vertically locked.
                MinaBoxItem(dimensions.channelWidth.toFloat(), 0f, timeLineX.hour, rowTop(channels.size), lockVertically = true)
            }) { MobileEpgGridItemsComposableLambda(Modifier.fillMaxSize(), xGetter, { controller.currentTimeStateFlow }, { timeLineX }, 0)() }
            // The channel column is locked horizontally, so it stays at the left while the
            // programmes scroll.
            items(channels.size, { i ->
                MinaBoxItem(0f, rowTop(i), dimensions.channelWidth.toFloat(), dimensions.channelHeight.toFloat(), lockHorizontally = true)
            }) { i ->
                LaunchedEffect(i) { source.loadPageIfNeed(i) }
                // A not-yet-loaded entry shows an empty name and ignores taps.
                val item = channels[i] as? EpgItem
                Box(Modifier.fillMaxSize().background(background).noRippleClickable { item?.let { playLive(it, action) } }) {
                    TextLabel1B16Bold(modifier = Modifier.padding(4.dp), text = item?.tvChannel?.name ?: "", maxLines = 2)
                }
            }
            // Header slots sit after the channel column and are locked vertically.
            items(hoursValues.size, { i ->
                MinaBoxItem((dimensions.channelWidth + i * dimensions.timelineHourWidth).toFloat(), 0f, dimensions.timelineHourWidth.toFloat(), dimensions.timelineHeight.toFloat(), lockVertically = true)
            }) { i ->
                Box(Modifier.fillMaxSize().background(background)) { TextBodyB1Size14(text = DateFormatUtils.formSimpleTime(hoursValues[i]), maxLines = 1) }
            }
            // The corner covers the area where the locked column and the locked header meet,
            // locked in both directions.
            items(1, { MinaBoxItem(0f, 0f, dimensions.channelWidth.toFloat(), dimensions.timelineHeight.toFloat(), lockHorizontally = true, lockVertically = true) }) {
                Box(Modifier.fillMaxSize().background(background))
            }
        }
    }
}

/** A programme (or the front one of a group) is selected and opens its dialog (MobileEpgClickedDialogContent): live or catch-up from there. */
private fun onProgrammeClick(controller: MobileEpgController, uiItem: MobileEpgUiItem, program: EpgCompositeUiProgram, clickHelper: GridClickHelper) {
    // Uses a group's foreground programme, otherwise the composite's first programme. With
    // neither, the tap does nothing.
    val uiProgram = (program as? EpgCompositeUiProgram.GroupPrograms)?.foregroundProgram ?: program.firstProgramFromComposite ?: return
    controller.lastSelectedItem.value = uiItem.resultEpgItem
    // The cell highlights the programme whose row and integer xStart match these values. The
    // composite's own xStart is stored, not the chosen programme's.
    controller.globalEpgState.value = controller.globalEpgState.value.copy(focusedChannelIndex = uiItem.index, currentFocusProgramStartX = program.xStart.toInt())
    // The chosen programme is wrapped with the composite's full x span.
    clickHelper.updateClickedProgram(ClickedProgramDto(EpgCompositeUiProgram.Program(program.xStart, program.xEnd, uiProgram), uiItem.resultEpgItem, null))
}

/** A PIN-locked channel's cell asks for the PIN (the dialog's lock step); a geo-blocked or unpaid one plays nothing. */
private fun onSpecialStateClick(controller: MobileEpgController, uiItem: MobileEpgUiItem, clickHelper: GridClickHelper) {
    // Any cell without a programme lock returns here, with nothing stored.
    if (!uiItem.resultEpgItem.isProgramLocked) return
    controller.lastSelectedItem.value = uiItem.resultEpgItem
    // NoProgram with a zero span carries no programme, so the dialog gets only the channel.
    clickHelper.updateClickedProgram(ClickedProgramDto(EpgCompositeUiProgram.NoProgram(0f, 0f), uiItem.resultEpgItem, null))
}

private fun playLive(item: EpgItem, action: (Action) -> Unit) = PlayLiveAction(item, action).invoke()
