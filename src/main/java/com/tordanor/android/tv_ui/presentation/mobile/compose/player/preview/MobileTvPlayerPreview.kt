/*
 * Builds the programme guide shown under the phone player and beside the tablet player. It has a
 * channels row, a row of days and the chosen day's programmes. One ChannelContentDto, held in
 * contentData, drives the days and programmes. The loaders fill it when the channel or the
 * catch-up data changes, and tapping a day rewrites only its selectedDate. The date row stays
 * invisible until its loader has positioned it. Each programme list appears through a loader that
 * feeds resultPrograms. A tap on a programme opens the catch-up accept popup only when that
 * programme has a catch-up entry.
 */
package com.tordanor.android.tv_ui.presentation.mobile.compose.player.preview

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.thundernettvgo.android.R
import com.tordanor.android.base_core.DateFormatUtils
import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.domain.PlayerItem
import com.tordanor.android.base_core.domain.media_info.BaseMediaInfoEngine
import com.tordanor.android.base_core.domain.tv_core.ChannelItem
import com.tordanor.android.base_core.domain.tv_core.TvAction
import com.tordanor.android.base_core.domain.tv_core.TvUtilsKt
import com.tordanor.android.base_core.domain.tv_core.catchup.SmartCatchUpProgrammeItem
import com.tordanor.android.base_core.paging.PagingSource
import com.tordanor.android.base_ui.compose.mobile.components.cards.MobileChannelCard
import com.tordanor.android.base_ui.compose.mobile.components.typography.TextBodyB1Size14
import com.tordanor.android.base_ui.compose.mobile.components.typography.TextLabel1S14
import com.tordanor.android.tv_ui.presentation.TvPlayerUiState
import com.tordanor.android.base_ui.FullScreenController
import com.tordanor.android.tv_ui.presentation.stb.compose.player.ProgramActionDto
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.platform.LocalContext
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KFunction0

/**
 * The phone TV player's preview under the video: the channels row, the days of the EPG range and the selected
 * channel's programmes of the chosen day (guide and catch-up), the one on air marked.
 */
@Composable
fun MobileTvPlayerPreview(
    uiState: TvPlayerUiState.UiPlayer,
    onAction: (TvAction) -> Unit,
    mediaInfoEngine: KFunction0<BaseMediaInfoEngine>,
    playerItemStateFlow: () -> Flow<PlayerItem?>,
    modifier: Modifier = Modifier,
) {
    // Remembered without a key, so the start of the day stays fixed while this preview remains in
    // composition, even after midnight.
    val currentDay = remember { DateFormatUtils.formatMillisToMillisOfStartDay(System.currentTimeMillis()) }
    // The EPG window reaches a fixed span before and after that day start. It is recomputed on
    // each composition, but from the remembered day start, so it does not move.
    val startTime = currentDay - DateFormatUtils.EPG_RANGE_BEFORE
    val endTime = currentDay + DateFormatUtils.EPG_RANGE_AFTER
    // The first content has no channel, so it has no programmes. It uses channel id -1 and marks
    // itself as loading until a loader replaces it.
    val contentData = remember { mutableStateOf(formContentData(null, currentDay, endTime, startTime, -1, true)) }
    val selectedChannel = uiState.selectedChannel
    // Restarts the loader whenever a different channel is selected, and Compose cancels the
    // previous run.
    LaunchedEffect(selectedChannel) { SelectedChannelContentLoader(selectedChannel, currentDay, endTime, startTime, playerItemStateFlow, contentData).load() }
    LaunchedEffect(uiState.smartCatchupData) {
        // Uses the selectedChannel captured at this composition, together with the new catch-up
        // data.
        SmartCatchupContentLoader(uiState.smartCatchupData, selectedChannel, currentDay, endTime, startTime, contentData).load()
    }
    val channelsState = rememberLazyListState()
    // Scrolls the channels row only when the selected channel's id changes, not on every new
    // state.
    LaunchedEffect(selectedChannel?.id) { scrollToSelectedChannel(uiState.pagingSourceChannels as PagingSource<BaseNameEntity>, channelsState, selectedChannel?.id) }
    // Rebuilt only when onAction changes, so the row items keep a stable click handler.
    val channelClick = remember(onAction) { MobileTvPlayerPreviewChannelsRowClick(onAction) }
    val content = contentData.value
    // A tapped past programme of a catch-up channel plays in the catch-up player (MobileTvPlayerPreviewAcceptPopup)
    val popupData = remember { mutableStateOf<ProgramActionDto?>(null) }
    // Written on every composition, so the accept popup always sees the latest uiState even though
    // the holder itself is remembered once.
    val resultUiState = remember { mutableStateOf(uiState) }.apply { value = uiState }
    // Receives a null controller when the context is not a FullScreenController.
    val acceptProgram = MobileTvPlayerPreviewAcceptPopup(LocalContext.current as? FullScreenController, onAction, resultUiState, popupData)
    Column(modifier) {
        LazyRow(state = channelsState) {
            // Skips nulls and anything that is not a ChannelItem. The row is empty while the
            // source has no data list.
            items(uiState.pagingSourceChannels.dataList.orEmpty().filterIsInstance<ChannelItem>()) { item ->
                Column(Modifier.size(96.dp, 56.dp).padding(4.dp).clickable { channelClick(item) }) { mobileTvPlayerPreviewChannelCard(item, 0) }
            }
        }
        // A null day is ignored, and tapping a day keeps the loaded programmes and changes only
        // selectedDate. A programme without a catch-up entry does nothing when tapped. A tap on
        // one that has an entry stores it for the popup and then opens the popup.
        MobileTvPlayerProgramContent(
            Modifier, content, currentDay, { day -> if (day != null) contentData.value = contentData.value.copy(selectedDate = day) }, Modifier,
            { program -> program.catchupProgramme?.let { popupData.value = ProgramActionDto(it) { _: Any? -> }; acceptProgram() } }, 0.dp,
            selectedChannel, mediaInfoEngine,
        )
    }
}

/** The days of the preview's channel and the chosen day's programmes (the phone's and the tablet's preview alike). */
@Composable
fun MobileTvPlayerProgramContent(
    modifier: Modifier,
    contentData: ChannelContentDto,
    currentDay: Long,
    updateSelectedDate: (Long?) -> Unit,
    programsMod: Modifier,
    onProgramClick: (SmartCatchUpProgrammeItem) -> Unit,
    marginBeforePrograms: Dp,
    @Suppress("UNUSED_PARAMETER") selectedChannel: ChannelItem?,
    mediaInfoEngine: KFunction0<BaseMediaInfoEngine>,
) {
    // Draws the date row and the programmes column for whatever ContentDto it is given, and holds
    // no channel state of its own.
    Column(modifier) {
        // Starts invisible, so the date row is drawn at alpha 0 until its loader calls goVisible.
        // This avoids showing the row before it is positioned.
        val visible = remember { mutableStateOf(false) }
        MobileTvPlayerProgramDateRow(
            Modifier.alpha(if (visible.value) 1f else 0f), contentData.dates, contentData.selectedDate, currentDay, updateSelectedDate, { visible.value = true }, { visible.value },
        )
        Spacer(Modifier.height(marginBeforePrograms))
        // A day with no entry in the map gives an empty list. A locked channel's programmes are
        // still listed, but their taps are dropped further down.
        MobileTvPlayerProgramsColumn(
            contentData.programsMap[contentData.selectedDate].orEmpty().toPersistentList(), programsMod, contentData.selectedDate, onProgramClick, !contentData.isLocked, mediaInfoEngine,
        )
    }
}

/** The preview's state for a channel: the days from startTime to endTime, today chosen, its programmes by day. */
@Suppress("UNCHECKED_CAST")
internal fun formContentData(selectedChannel: ChannelItem?, currentDay: Long, endTime: Long, startTime: Long, channelId: Int, isLoading: Boolean): ChannelContentDto {
    // Without a channel, the programme list is empty rather than null.
    val programmes = selectedChannel?.let { TvUtilsKt.getSmartCatchupList(it, endTime, startTime, false) }.orEmpty()
    // The day list runs from startTime up to and including endTime in steps of one day. With a
    // window of two days before and one day after, for instance, it holds four day starts. The
    // channel counts as locked only when its locked flag is true, and a missing channel counts as
    // unlocked.
    return ChannelContentDto(
        (startTime..endTime step DateFormatUtils.ONE_DAY).toList().toPersistentList(), currentDay, selectedChannel?.channel?.locked == true,
        TvUtilsKt.transformToProgrammeMap(programmes) as ImmutableMap<Long, List<SmartCatchUpProgrammeItem>>, channelId, isLoading,
    )
}

/** Scrolls so that the item at index stands in the middle of the row. */
internal suspend fun LazyListState.centerItem(index: Int, animate: Boolean) {
    // Uses the first visible item's width as the width of every item. With a 1000 px viewport and
    // 200 px items, the offset is -(1000 - 200) / 2 = -400. The target then starts at 400 px and
    // spans 400 to 600, which centres it. With nothing visible yet, the offset is half the
    // viewport.
    val offset = -(layoutInfo.viewportSize.width - (layoutInfo.visibleItemsInfo.firstOrNull()?.size ?: 0)) / 2
    // An animated scroll suspends until the animation ends, while scrollToItem jumps straight
    // there.
    if (animate) animateScrollToItem(index, offset) else scrollToItem(index, offset)
}

/**
 * Builds a horizontal row of days whose loader re-centres it whenever the chosen day or the list
 * of days changes.
 */
@Composable
fun MobileTvPlayerProgramDateRow(
    modifier: Modifier,
    dates: PersistentList<Long>,
    selectedDate: Long,
    currentDay: Long,
    updateSelectedDate: (Long?) -> Unit,
    goVisible: () -> Unit,
    isVisible: () -> Boolean,
) {
    val state = rememberLazyListState()
    // Receives isVisible and goVisible so the loader can reveal the row once it has scrolled.
    LaunchedEffect(selectedDate, dates) { DateRowCenterLoader(dates, selectedDate, isVisible, state, goVisible).load() }
    // Rebuilt only when the days, the chosen day or today change, while updateSelectedDate is
    // captured from the first build under those keys.
    val itemContent = remember(dates, selectedDate, currentDay) { DateRowItemContent(dates, selectedDate, currentDay, updateSelectedDate) }
    // Items are addressed by index into dates, and the content lambda receives the LazyItemScope
    // explicitly.
    LazyRow(modifier.fillMaxWidth(), state) { items(dates.size) { index -> itemContent(this, index) } }
}

/**
 * Builds one tappable day label: the chosen day at full opacity and the other days at 0.6.
 */
@Composable
fun MobileTvPlayerDateItem(dayInSeconds: Long, isSelected: Boolean, currDayInSeconds: Long, onDayClick: () -> Unit) {
    // The localised "today" label appears only when the day start equals the current day start.
    // Any other day gets its formatted date.
    TextLabel1S14(
        Modifier.clickable(onClick = onDayClick).padding(12.dp).alpha(if (isSelected) 1f else 0.6f),
        if (dayInSeconds == currDayInSeconds) stringResource(R.string.today) else DateFormatUtils.formatMillisToDayOfWeekDayMonthSimple(dayInSeconds, ""),
        Color.White,
    )
}

/**
 * Shows a day's programmes through a loader instead of switching to a new list straight away.
 */
@Composable
fun MobileTvPlayerProgramsColumn(
    programs: PersistentList<SmartCatchUpProgrammeItem>,
    modifier: Modifier,
    selectedDate: Long,
    onProgramClick: (SmartCatchUpProgrammeItem) -> Unit,
    contentAvailable: Boolean,
    mediaInfoEngine: KFunction0<BaseMediaInfoEngine>,
) {
    // The day's programmes come in after a short pause, so that switching days does not flash the old list
    val isLoading = remember { mutableStateOf(true) }
    // Seeded with the first list only. Later lists reach the screen only when the loader writes
    // them.
    val resultPrograms: MutableState<PersistentList<SmartCatchUpProgrammeItem>> = remember { mutableStateOf(programs) }
    // Keyed on the list, so a new day's list restarts the loader and cancels the previous run.
    LaunchedEffect(programs) { MobileTvPlayerProgramsColumnLoader(programs, isLoading, resultPrograms)() }
    Column(modifier) { MobileTvPlayerProgramsColumnContent(resultPrograms.value, selectedDate, onProgramClick, contentAvailable, mediaInfoEngine) }
}

/**
 * Lists the programmes in a vertically scrolling column and marks the one on air.
 */
@Composable
fun MobileTvPlayerProgramsColumnContent(
    programs: PersistentList<SmartCatchUpProgrammeItem>,
    selectedDate: Long,
    onProgramClick: (SmartCatchUpProgrammeItem) -> Unit,
    contentAvailable: Boolean,
    mediaInfoEngine: KFunction0<BaseMediaInfoEngine>,
) {
    // Read once per composition, so the on-air mark moves only when this content recomposes.
    val now = System.currentTimeMillis()
    Column(Modifier.verticalScroll(rememberScrollState())) {
        programs.forEachIndexed { position, program ->
            val epg = program.epgProgramme
            // A programme is on air when start ≤ now < stop, so one that stops exactly at now is
            // no longer marked. An entry without EPG data is never marked. Taps are dropped while
            // content is unavailable, and the first and last positions are flagged.
            MobileTvPlayerPreviewProgramItem(
                program, epg != null && epg.startMillis <= now && now < epg.stopMillis, { if (contentAvailable) onProgramClick(program) },
                position == programs.lastIndex, position == 0, 56.dp,
            )
        }
    }
}

/**
 * Builds one programme row: the time column, then a single line holding the title.
 */
@Composable
fun MobileTvPlayerPreviewProgramItem(
    smartCatchUpProgrammeItem: SmartCatchUpProgrammeItem,
    isFocused: Boolean,
    onClick: () -> Unit,
    isLastItem: Boolean,
    isPreviewFocused: Boolean,
    timeIndicatorWidth: Dp,
) {
    val epg = smartCatchUpProgrammeItem.epgProgramme
    // The on-air programme gets a dark grey background, and the click area covers the padding.
    Row(Modifier.fillMaxWidth().background(if (isFocused) Color.DarkGray else Color.Transparent).clickable(onClick = onClick).padding(12.dp)) {
        // The time comes from the item's sort time, so catch-up-only entries show a time as well.
        TextBodyB1Size14(Modifier.width(timeIndicatorWidth), DateFormatUtils.formatMillisToClockTime(smartCatchUpProgrammeItem.timeForSort, LocalContext.current), Color.White)
        // The title falls back to the catch-up name, then to an empty string.
        TextBodyB1Size14(text = epg?.title ?: smartCatchUpProgrammeItem.catchupProgramme?.name ?: "", color = Color.White, maxLines = 1)
    }
}
