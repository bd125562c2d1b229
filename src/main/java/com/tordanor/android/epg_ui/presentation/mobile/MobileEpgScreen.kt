package com.tordanor.android.epg_ui.presentation.mobile

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import com.tordanor.android.base_core.ConfigValues
import com.tordanor.android.base_core.domain.tv_core.catchup.SmartCatchUpProgrammeItem
import com.tordanor.android.base_core.paging.PagingSource
import com.tordanor.android.base_ui.compose.mobile.components.getMobileAppColors
import com.tordanor.android.epg_ui.presentation.program_guide.epg.ProgramGuideDefaults
import com.tordanor.android.epg_ui.presentation.program_guide.epg.ProgramGuideDimensionsKt
import com.tordanor.android.epg_ui.presentation.program_guide.epg.ProgramGuideState
import eu.wewox.minabox.MinaBox
import eu.wewox.minabox.MinaBoxItem
import kotlinx.collections.immutable.toPersistentList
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
import com.tordanor.android.epg_ui.presentation.stb.compose.EpgUiProgram
import com.tordanor.android.base_core.domain.media_info.launchPeriodicAsync
import com.tordanor.android.epg_ui.presentation.program_guide.epg.ProgramGuideItem
import kotlinx.coroutines.flow.MutableStateFlow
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
    BackHandler(onBack = exitDialog)
    LocalTopBarController.current?.updateBarVisibility(false)
    LocalBottomBarController.current?.ChangeCurrentVisibility(true)
    when (val state = viewModel.uiState.value) {
        is EpgMainUiState.Content -> CompositionLocalProvider(LocalProgramClickHelper provides remember { GridClickHelper() }) {
            MobileEpgContent(state, action)
            MobileEpgClickedDialogContent(action)
        }
        is EpgMainUiState.Empty -> MobileNoContentDefault()
        else -> MobileChannelsMainScreenSkeleton(false)
    }
}

@Composable
private fun MobileEpgContent(state: EpgMainUiState.Content, action: (Action) -> Unit) {
    val source = state.source ?: return
    @Suppress("UNCHECKED_CAST")
    val channels = (source.linkListFlow() as StateFlow<List<Any?>?>).collectAsState().value ?: emptyList()
    Column(modifier = Modifier.fillMaxSize()) {
        LazyRow(
            contentPadding = PaddingValues(getAppDimens().value16dp),
            horizontalArrangement = Arrangement.spacedBy(getAppDimens().value16dp),
        ) {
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
        MobileEpgGrid(source, channels, action)
    }
}

/**
 * The phone guide grid over MinaBox: the channel column and the half-hour timeline (over the EPG range, as on the TV
 * box) stay in place while the programmes, each as wide as its time, scroll under them. It opens at the half hour of
 * now, with the current time line; a programme opens its dialog, a channel's name plays it live.
 */
@Composable
private fun MobileEpgGrid(source: PagingSource<*>, channels: List<Any?>, action: (Action) -> Unit) {
    val daysPoint = ConfigValues.EPG_RANGE_BEFORE_DAYS to ConfigValues.EPG_RANGE_AFTER_DAYS
    val hoursValues = remember(daysPoint) { formGuideHalfHours(daysPoint) }
    val density = LocalDensity.current
    val dimensions = remember(density, hoursValues) { ProgramGuideDimensionsKt.roundToPx(ProgramGuideDefaults.dimensions, density, hoursValues) }
    val pxPerMilli = dimensions.timelineHourWidth / (30f * 60 * 1000)
    val state = remember(source, dimensions) {
        val nowIndex = hoursValues.indexOfLast { it <= System.currentTimeMillis() }.coerceAtLeast(0)
        ProgramGuideState(0) { Offset((nowIndex * dimensions.timelineHourWidth).toFloat(), 0f) }
    }
    state.dimensions = dimensions
    val rowTop = { row: Int -> (dimensions.timelineHeight + row * dimensions.channelHeight).toFloat() }
    val cells = remember(channels) {
        channels.flatMapIndexed { row, item ->
            (item as? EpgItem)?.smartCatchUpProgrammeItems.orEmpty().filter { it.epgProgramme != null }.map { Triple(row, item as EpgItem, it) }
        }
    }
    val background = getMobileAppColors().dynamicColors.background
    val clickHelper = LocalProgramClickHelper.current
    // The current time line: its x at the first composition, then moved on once a minute
    val clock = remember { MutableStateFlow(System.currentTimeMillis()) }
    LaunchedEffect(clock) { launchPeriodicAsync(60_000L, { clock.value = System.currentTimeMillis() }, 60_000L) }
    val xGetter = remember(hoursValues, pxPerMilli) { { time: Long -> (time - hoursValues.first()) * pxPerMilli } }
    val timeLineX = remember(xGetter) { ProgramGuideItem.CurrentTime(xGetter(System.currentTimeMillis())) }
    MinaBox(modifier = Modifier.fillMaxSize(), state = state.minaBoxState) {
        items(cells.size, { i ->
            val (row, _, programme) = cells[i]
            val epgProgramme = programme.epgProgramme!!
            val x = dimensions.channelWidth + (epgProgramme.startMillis - hoursValues.first()) * pxPerMilli
            MinaBoxItem(x, rowTop(row), ((epgProgramme.stopMillis - epgProgramme.startMillis) * pxPerMilli).coerceAtLeast(1f), dimensions.channelHeight.toFloat())
        }) { i ->
            val (row, item, programme) = cells[i]
            val epgProgramme = programme.epgProgramme!!
            val xStart = (epgProgramme.startMillis - hoursValues.first()) * pxPerMilli
            Box(
                Modifier.fillMaxSize().padding(1.dp).background(getMobileAppColors().dynamicColors.surfaceColors.color)
                    .noRippleClickable { onProgrammeClick(item, row, programme, xStart, xStart + (epgProgramme.stopMillis - epgProgramme.startMillis) * pxPerMilli, clickHelper) },
            ) {
                TextBodyB1Size14(text = epgProgramme.title ?: "", modifier = Modifier.padding(4.dp), maxLines = 2)
            }
        }
        items(1, {
            MinaBoxItem(dimensions.channelWidth.toFloat(), 0f, timeLineX.hour, rowTop(channels.size), lockVertically = true)
        }) { MobileEpgGridItemsComposableLambda(Modifier.fillMaxSize(), xGetter, { clock }, { timeLineX }, 0)() }
        items(channels.size, { i ->
            MinaBoxItem(0f, rowTop(i), dimensions.channelWidth.toFloat(), dimensions.channelHeight.toFloat(), lockHorizontally = true)
        }) { i ->
            LaunchedEffect(i) { source.loadPageIfNeed(i) }
            val item = channels[i] as? EpgItem
            Box(Modifier.fillMaxSize().background(background).noRippleClickable { item?.let { playLive(it, action) } }) {
                TextLabel1B16Bold(modifier = Modifier.padding(4.dp), text = item?.tvChannel?.name ?: "", maxLines = 2)
            }
        }
        items(hoursValues.size, { i ->
            MinaBoxItem((dimensions.channelWidth + i * dimensions.timelineHourWidth).toFloat(), 0f, dimensions.timelineHourWidth.toFloat(), dimensions.timelineHeight.toFloat(), lockVertically = true)
        }) { i ->
            Box(Modifier.fillMaxSize().background(background)) { TextBodyB1Size14(text = DateFormatUtils.formSimpleTime(hoursValues[i]), maxLines = 1) }
        }
        items(1, { MinaBoxItem(0f, 0f, dimensions.channelWidth.toFloat(), dimensions.timelineHeight.toFloat(), lockHorizontally = true, lockVertically = true) }) {
            Box(Modifier.fillMaxSize().background(background))
        }
    }
}

/** A programme opens its dialog (MobileEpgClickedDialogContent): live or catch-up from there. */
private fun onProgrammeClick(item: EpgItem, row: Int, programme: SmartCatchUpProgrammeItem, xStart: Float, xEnd: Float, clickHelper: GridClickHelper) {
    val program = EpgUiProgram(item.id, item.smartCatchUpProgrammeItems.orEmpty().indexOf(programme), programme, row, xStart, xEnd)
    clickHelper.updateClickedProgram(ClickedProgramDto(EpgCompositeUiProgram.Program(xStart, xEnd, program), item, null))
}

private fun playLive(item: EpgItem, action: (Action) -> Unit) = PlayLiveAction(item, action).invoke()
