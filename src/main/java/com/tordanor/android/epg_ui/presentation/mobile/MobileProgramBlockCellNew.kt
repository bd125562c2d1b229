/*
 * Draws one channel's programmes for one timeline interval of the phone guide. The cell keeps the
 * interval it shows in state, which an effect refreshes whenever the interval or the scrolling
 * flag changes. A chain of cases picks a status text or the programmes. Programmes are placed at
 * cell-local x and drawn by canvas objects, with time strings from formTimeDto that the guide's
 * clock flow keeps current. MobileEpgOneProgramDraw lays out the time row, a live dot, the title
 * and a catch-up icon, reserving the icon's width in a shared Ref.
 */
package com.tordanor.android.epg_ui.presentation.mobile

import android.content.Context
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.thundernettvgo.android.R
import com.tordanor.android.base_core.DateFormatUtils
import com.tordanor.android.base_core.PinCodeLockedUtils
import com.tordanor.android.base_core.domain.tv_core.catchup.SmartCatchUpProgrammeItem
import com.tordanor.android.base_core.domain.tv_core.epg.NoProgramme
import com.tordanor.android.base_ui.compose.mobile.components.getMobileAppColors
import com.tordanor.android.base_ui.compose.mobile.components.noRippleClickable
import com.tordanor.android.epg_ui.presentation.EpgCompositeUiProgram
import com.tordanor.android.epg_ui.presentation.mobile.environments.MobileEpgProgramsForInterval
import com.tordanor.android.epg_ui.presentation.mobile.environments.MobileEpgUiItem
import com.tordanor.android.epg_ui.presentation.program_guide.fake_components.StbEpgGlobalState
import com.tordanor.android.epg_ui.presentation.stb.compose.EpgUiProgram
import java.util.Calendar
import kotlin.jvm.internal.Ref
import kotlin.reflect.KFunction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * The programmes of one channel in one timeline interval of the phone guide. A geo-blocked, PIN-locked or unpaid channel
 * shows its state instead (a tap reports the channel); the programmes are formed by the channel's [MobileEpgUiItem]
 * while the cell is on screen and not scrolling.
 */
@Suppress("UNCHECKED_CAST")
@Composable
internal fun MobileProgramBlockCellNew(
    item: MobileEpgProgramsForInterval,
    globalState: KFunction<*>,
    channelWidth: Int,
    timeIntervalWidth: Int,
    oneMinutePx: Int,
    onCompositeProgramClick: (EpgCompositeUiProgram) -> Unit,
    onSpecialStateClick: (Int) -> Unit,
    epgUIItem: MobileEpgUiItem,
    isScrolling: () -> Boolean,
    timeFlow: KFunction<*>,
    getCurrentTimeX: (Float) -> Float,
) {
    // Reset to the new item whenever item changes; the effect below writes the formed interval
    // into it.
    val intervalItemResult = remember(item) { mutableStateOf<MobileEpgProgramsForInterval?>(item) }
    // Wrapping the lambda means readers only react when the boolean flips, not on every scroll
    // frame.
    val isScrollingValue = remember { derivedStateOf(isScrolling) }
    // Restarts when the interval changes and each time scrolling starts or stops.
    LaunchedEffect(item, isScrollingValue.value) { MobileProgramBlockCellNewEffect(epgUIItem, isScrollingValue, item, intervalItemResult).run() }
    // A null result falls back to the interval as given.
    val interval = intervalItemResult.value ?: item
    // A locked interval shows its programmes only while this id equals its channel id.
    val enabledId = PinCodeLockedUtils.INSTANCE.lastEnabledId.collectAsState().value
    val specialClick = remember(item) { MobileProgramBlockCellNewSpecialClick(onSpecialStateClick, item) }
    when {
        // The order matters: geo-block wins over the PIN lock, then unpaid, then loading, then
        // empty. Only the first three report a tap.
        interval.isGeoBlocked -> MobileEpgSimpleProgram(stringResource(R.string.player_geo_content_blocked_error_mob), timeIntervalWidth.toFloat(), specialClick)
        interval.isLocked && enabledId != interval.channelId ->
            MobileEpgSimpleProgram(stringResource(R.string.mobile_player_lock_view_enter_pin_code_to_watch_this_content), timeIntervalWidth.toFloat(), specialClick)
        interval.isPaid -> MobileEpgCellBox(0f, timeIntervalWidth.toFloat(), specialClick, false) {
            Image(painterResource(R.drawable.ic_redesign_lock_filled), null, Modifier.align(Alignment.Center))
        }
        // The loading text and the empty text take no taps.
        !interval.isProgramsLoaded -> MobileEpgSimpleProgram("…", timeIntervalWidth.toFloat(), {})
        interval.programs.isEmpty() -> MobileEpgSimpleProgram(stringResource(R.string.program_info_not_available), timeIntervalWidth.toFloat(), {})
        else -> {
            // Only cells with programmes collect the focus state, so focus changes recompose only
            // those.
            val global = (globalState as () -> StateFlow<StbEpgGlobalState>)().collectAsState().value
            // Programme x is converted to cell-local x by subtracting (xRange.first −
            // channelWidth). For example, a first of 1000 and a width of 200 give 800, so an
            // xStart of 900 draws at 100.
            val blockStart = (interval.intervalItem.xRange.first - channelWidth).toFloat()
            (interval.programs as List<EpgCompositeUiProgram>).forEach { program ->
                val startX = program.xStart - blockStart
                val endX = program.xEnd - blockStart
                val click = MobileProgramBlockCellNewProgramClick(onCompositeProgramClick, program)
                // Matches the row and integer start x that onProgrammeClick stores.
                val isSelected = global.focusedChannelIndex == interval.channelIndex && global.currentFocusProgramStartX == program.xStart.toInt()
                val group = program as? EpgCompositeUiProgram.GroupPrograms
                // A single programme is either a Program or a group that holds exactly one.
                val single = (program as? EpgCompositeUiProgram.Program)?.program ?: group?.programs?.singleOrNull()
                when {
                    // Blocks shorter than ten minutes collapse with no text. For example, at 12 px
                    // per minute, anything under 120 px collapses. This case is checked before the
                    // single-programme case.
                    endX - startX < oneMinutePx * 10 -> MobileEpgOneProgramCollapsedContent(startX, endX, click, isSelected)()
                    single != null -> MobileEpgOneProgramContent(single, startX, endX, click, isSelected, timeFlow, getCurrentTimeX)()
                    group?.foregroundProgram != null ->
                        MobileEpgExtendingProgramWithForegroundContent(group.foregroundProgram, startX, endX, click, isSelected, timeFlow, getCurrentTimeX)()
                    else -> MobileEpgExtendingProgramNoForegroundContent(startX, endX, click, isSelected)()
                }
            }
        }
    }
}

/** A guide cell from [startX] to [endX] of its block, in the selected colour while [isSelected]; a tap calls [onClick]. */
@Composable
private fun MobileEpgCellBox(startX: Float, endX: Float, onClick: () -> Unit, isSelected: Boolean, content: @Composable androidx.compose.foundation.layout.BoxScope.() -> Unit) {
    val surface = getMobileAppColors().dynamicColors.surfaceColors
    Box(
        Modifier.offset { IntOffset(startX.toInt(), 0) }.width(with(LocalDensity.current) { (endX - startX).coerceAtLeast(0f).toDp() }).fillMaxHeight()
            .padding(1.dp).background(if (isSelected) surface.color2 else surface.color).noRippleClickable(onClick),
        content = content,
    )
}

/** One line of [text] in a cell [width] wide. */
@Composable
internal fun MobileEpgSimpleProgram(text: String, width: Float, onClick: () -> Unit, isSelected: Boolean = false) {
    val style = TextStyle(color = getMobileAppColors().material.onBackground, fontSize = 14.sp)
    // The text is drawn through a content object with a 16 dp inset and its own text measurer.
    MobileEpgCellBox(0f, width, onClick, isSelected) { MobileEpgSimpleProgramContent(rememberTextMeasurer(), text, style, 16.dp)() }
}

/** A cell too narrow for text. */
@Composable
internal fun MobileEpgOneProgramCollapsed(startX: Float, endX: Float, click: () -> Unit, isSelected: Boolean) =
    MobileEpgCellBox(startX, endX, click, isSelected) {}

/** Several short programmes, none of them shown: the extend icon. */
@Composable
internal fun MobileEpgExtendingProgramNoForeground(startX: Float, endX: Float, click: () -> Unit, isSelected: Boolean) {
    val colors = getMobileAppColors()
    val extendIc = painterResource(R.drawable.ic_redesign_forward_filled)
    MobileEpgCellBox(startX, endX, click, isSelected) {
        // The canvas draws the extend icon with the two given sizes in the onBackground colour.
        Canvas(Modifier.fillMaxSize(), onDraw = MobileEpgExtendingProgramCanvas(9.dp, 15.dp, extendIc, colors.material.onBackground))
    }
}

/** Several short programmes shown by [foregroundProgram], its time and title, with the extend icon. */
@Composable
internal fun MobileEpgExtendingProgramWithForeground(
    foregroundProgram: EpgUiProgram, startX: Float, endX: Float, onClick: () -> Unit, isSelected: Boolean, timeFlow: KFunction<*>, getCurrentTimeX: (Float) -> Float,
) {
    val colors = getMobileAppColors()
    // The time string is remembered per programme and updated from the clock flow.
    val timeDto = rememberTimeDto(foregroundProgram, startX, endX, timeFlow, getCurrentTimeX)
    val textMeasurer = rememberTextMeasurer()
    val extendIc = painterResource(R.drawable.ic_redesign_forward_filled)
    MobileEpgCellBox(startX, endX, onClick, isSelected) {
        ForegroundProgramCanvas(
            4.dp, 12.dp, 16.dp, 9.dp, 15.dp, foregroundProgram, 8.dp, colors.material.primary, 30.dp, textMeasurer,
            TextStyle(color = colors.material.onBackground, fontSize = 12.sp), TextStyle(color = colors.material.onBackground, fontSize = 14.sp),
            extendIc, colors.material.onBackground, timeDto,
        )
    }
}

/** One programme: its time (a dot while live) and its title, with the catch-up icon once it can be watched again. */
@Composable
internal fun MobileEpgOneProgram(
    foregroundProgram: EpgUiProgram, startX: Float, endX: Float, onClick: () -> Unit, isSelected: Boolean, timeFlow: KFunction<*>, getCurrentTimeX: (Float) -> Float,
) {
    val colors = getMobileAppColors()
    val timeDto = rememberTimeDto(foregroundProgram, startX, endX, timeFlow, getCurrentTimeX)
    val textMeasurer = rememberTextMeasurer()
    val catchupIc = painterResource(R.drawable.ic_redesign_rewind_prev)
    // Shared with the draw object, which writes the width reserved for the catch-up icon on every
    // pass.
    val catchUpSize = remember { Ref.FloatRef() }
    // Converts whole dp to pixels at the current density.
    val px = with(LocalDensity.current) { { dp: Int -> dp.dp.toPx() } }
    MobileEpgCellBox(startX, endX, onClick, isSelected) {
        MobileEpgOneProgramCanvas(
            px(4), px(16), px(12), px(8), catchUpSize, foregroundProgram, colors.material.primary.value.toLong(), px(30), textMeasurer,
            TextStyle(color = colors.material.onBackground, fontSize = 12.sp), TextStyle(color = colors.material.onBackground, fontSize = 14.sp),
            catchupIc, colors.material.onBackground.value.toLong(), timeDto,
        )()
    }
}

/** The programme's time string, kept up to date by the guide's clock ([timeFlow]). */
@Suppress("UNCHECKED_CAST")
@Composable
private fun rememberTimeDto(program: EpgUiProgram, startX: Float, endX: Float, timeFlow: KFunction<*>, getCurrentTimeX: (Float) -> Float): MutableState<TimeStringDto> {
    val context = LocalContext.current
    // Only the time, the programme and the context affect the result; the x values and the mapper
    // are not read.
    val timeDto = remember(program) { mutableStateOf(formTimeDto(System.currentTimeMillis(), program.smartCatchUpProgrammeItem, context, startX, endX, getCurrentTimeX)) }
    // Restarts per programme. The reference is cast to yield Flow<Long> and handed to the loader
    // along with timeDto.
    LaunchedEffect(program) { MobileEpgExternalTimeLoader(timeFlow as KFunction<Flow<Long>>, program, context, getCurrentTimeX, timeDto) }
    return timeDto
}

/** The time string of [programme] at [time]: start and stop, whether it is live, and its day. */
@Suppress("UNUSED_PARAMETER")
fun formTimeDto(time: Long, programme: SmartCatchUpProgrammeItem, context: Context, startX: Float, endX: Float, getCurrentTimeX: Function1<*, *>): TimeStringDto {
    val epgProgramme = programme.epgProgramme
    // A missing programme gives start and stop of 0 and an empty time string.
    val start = epgProgramme?.startMillis ?: 0L
    val stop = epgProgramme?.stopMillis ?: 0L
    // The key is year × 1000 + day of year. Days never exceed 366, so keys from different years
    // never collide.
    val dayOf = { millis: Long -> Calendar.getInstance().apply { timeInMillis = millis }.let { it.get(Calendar.YEAR) * 1000 + it.get(Calendar.DAY_OF_YEAR) } }
    val text = if (epgProgramme == null) "" else "${DateFormatUtils.formSimpleTime(start)} - ${DateFormatUtils.formSimpleTime(stop)}"
    // The flags say whether the start falls on the day of time and on the next day. Live means
    // time is in [start, stop), so at stop the programme is no longer live, and a 0..0 range is
    // never live.
    return TimeStringDto(dayOf(start) == dayOf(time), dayOf(start) == dayOf(time + DateFormatUtils.ONE_DAY), time in start until stop, time, text)
}

/** Draws the measured [strResult] at ([x], [y]) on [canvas]. */
fun mobileDrawText(canvas: DrawScope, strResult: TextLayoutResult, x: Float, y: Float) = canvas.drawText(strResult, topLeft = Offset(x, y))

/** The programme cell's drawing: the time row (a live dot first while on air), the title below, the catch-up icon top right once it is past and recorded. */
internal class MobileEpgOneProgramDraw(
    private val dimens4dp: Float,
    private val dimen16dp: Float,
    private val dimens12dp: Float,
    private val dimens8dp: Float,
    private val catchUpSize: Ref.FloatRef,
    private val foregroundProgram: EpgUiProgram,
    private val liveColor: Long,
    private val dimens30dp: Float,
    private val textMeasurer: TextMeasurer,
    private val styleTimeSimple: TextStyle,
    private val styleProgramme: TextStyle,
    private val catchupIc: Painter,
    private val timeColorSimple: Long,
    private val timeDto: MutableState<TimeStringDto>,
) : (DrawScope) -> Unit {
    // Called as the canvas's onDraw; all sizes are pixels.
    override fun invoke(scope: DrawScope) = with(scope) {
        // Zero-width cells draw nothing.
        if (size.width <= 0) return@with
        val inset = dimen16dp
        val item = foregroundProgram.smartCatchUpProgrammeItem
        // The icon needs a catch-up programme that is not live and has ended before the dto's
        // time. An unknown stop counts as Long.MAX_VALUE, so it never qualifies.
        val hasCatchUp = item.catchupProgramme != null && !timeDto.value.isLive && (item.epgProgramme?.stopMillis ?: Long.MAX_VALUE) < timeDto.value.currentTime
        catchUpSize.element = if (hasCatchUp) dimens12dp else 0f
        // For example, 300 px wide with a 48 px inset and a 36 px icon gives 168. The value is
        // clamped because fixedWidth rejects negative widths.
        val innerWidth = (size.width - inset * 2 - catchUpSize.element).toInt().coerceAtLeast(0)
        // A NoProgramme shows only its title, centred vertically, with no time row or icon.
        if (item.epgProgramme is NoProgramme) {
            val title = textMeasurer.measure(item.epgProgramme?.title ?: "", styleProgramme, TextOverflow.Ellipsis, maxLines = 1, constraints = Constraints.fixedWidth(innerWidth))
            mobileDrawText(this, title, inset, size.height / 2 - title.size.height / 2)
            return@with
        }
        var timeX = inset
        if (timeDto.value.isLive) {
            // The dot has a 4 dp radius and is centred 4 dp and 8 dp inside the inset. The time
            // moves right by its diameter plus an 8 dp gap.
            drawCircle(Color(liveColor.toULong()), dimens4dp, Offset(inset + dimens4dp, inset + dimens8dp))
            timeX += dimens4dp * 2 + dimens8dp
        }
        // The time row loses the width taken by the dot.
        val timeWidth = (innerWidth - (timeX - inset)).toInt().coerceAtLeast(0)
        val time = textMeasurer.measure(timeDto.value.timeString, styleTimeSimple, TextOverflow.Ellipsis, maxLines = 1, constraints = Constraints.fixedWidth(timeWidth))
        mobileDrawText(this, time, timeX, inset)
        val title = textMeasurer.measure(item.epgProgramme?.title ?: "", styleProgramme, TextOverflow.Ellipsis, maxLines = 2, constraints = Constraints.fixedWidth(innerWidth))
        // The title is anchored 8 dp above the bottom but never rises into the time row.
        mobileDrawText(this, title, inset, (size.height - title.size.height - dimens4dp * 2).coerceAtLeast(inset + time.size.height))
        if (hasCatchUp) {
            // The icon is drawn at the top right, inside the inset.
            translate(size.width - inset - dimens12dp, inset) {
                with(catchupIc) { draw(Size(dimens12dp, dimens12dp), colorFilter = androidx.compose.ui.graphics.ColorFilter.tint(Color(timeColorSimple.toULong()))) }
            }
        }
    }
}
