package com.tordanor.android.epg_ui.presentation.program_guide

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.thundernettvgo.android.R
import com.tordanor.android.base_core.domain.tv_core.catchup.SmartCatchUpProgrammeItem
import com.tordanor.android.base_ui.compose.stb.getStbAppColors
import com.tordanor.android.epg_ui.presentation.program_guide.epg.ProgramGuidePxDimensions
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.Flow

/** The x of a time [millis] after the grid's start, on a timeline of one [hourWidth] a half hour. */
fun gridXPositionHelper(millis: Long, hourWidth: Float): Float = millis * hourWidth / HALF_HOUR_MILLIS

/** A timeline label at [hour] (drawn from there, up to two thirds of a half hour wide) gives way to the current time marker
 *  (a third of a half hour each side of [time]) while the two would overlap. */
fun checkIsTimeLineVisible(hour: Long, time: Long): Boolean = time !in hour - HALF_HOUR_MILLIS / 3 until hour + HALF_HOUR_MILLIS

private const val HALF_HOUR_MILLIS = 30 * 60 * 1000L

/** A programme's cell from [startX], [width] wide and as high as the canvas, [margin] clear of its neighbours, in [color]'s colour. */
fun DrawScope.drawProgramRect(margin: Float, startX: Float, width: Float, color: () -> Color) {
    if (width > margin) drawRoundRect(color(), Offset(startX + margin / 2, margin / 2), Size(width - margin, size.height - margin), CornerRadius(margin))
}

/** [text] from [x] within the cell at [startX] of [width], [maxLines] lines at most, cut with "…". */
fun DrawScope.drawProgramText(textMeasurer: TextMeasurer, x: Float, y: Float, startX: Float, width: Float, text: String, maxLines: Int, style: () -> TextStyle) {
    if (width - x > 0 && size.height - y > 0) drawText(textMeasurer, text, Offset(startX + x, y), style(), TextOverflow.Ellipsis, true, maxLines, size = Size(width - x, size.height - y))
}

/** One line of [text] from [x] at [y] within the cell at [startX] of [width]. */
fun DrawScope.drawSingleLineText(style: TextStyle, textMeasurer: TextMeasurer, x: Float, startX: Float, width: Float, text: String, maxLines: Int, y: Float) =
    drawProgramText(textMeasurer, x, y, startX, width, text, maxLines) { style }

/** [icon] of [iconSize] at [y], [rightPadding] in from the right edge of the cell at [startX] of [width]. */
fun DrawScope.drawTopRightIcon(icon: ImageBitmap, iconSize: Float, y: Float, rightPadding: Float, startX: Float, width: Float) {
    val x = startX + width - rightPadding - iconSize
    if (x > startX) drawImage(icon, IntOffset.Zero, IntSize(icon.width, icon.height), IntOffset(x.toInt(), y.toInt()), IntSize(iconSize.toInt(), iconSize.toInt()))
}

/** A guide cell of one line: [text] (locked, geo-blocked, loading, no programme) over the row's colours. */
@Composable
fun DrawSingleProgram(text: String?, isInEpgPreview: Boolean, isFocused: Boolean, isRowFocused: Boolean) {
    val colors = getStbAppColors()
    val style = TextStyle(color = colors.material.onBackground, fontSize = 16.sp)
    val textMeasurer = rememberTextMeasurer()
    val playIcon = ImageBitmap.imageResource(R.drawable.stb_redesign_play_ic)
    val dateText = textMeasurer.measure("HH:MM", style)
    Canvas(Modifier.fillMaxSize()) {
        DrawSingleProgramCanvas(
            4.dp, 24.dp, 32.dp, isInEpgPreview, playIcon, dateText.size.height.toFloat(), dateText, dateText.size.height, style, textMeasurer, text,
            isFocused, colors.material.surfaceVariant, isRowFocused, colors.surfaceVariant3, colors.surfaceVariant4,
        )(this)
    }
}

/** The programmes of one row in one timeline interval from [gridStartPoint], [hourWidth] a half hour; the focused one is drawn whole. */
@Composable
fun DrawMultiplyProgram(
    intervalIndex: Int,
    dimensions: ProgramGuidePxDimensions,
    programmes: List<SmartCatchUpProgrammeItem>,
    hourWidth: Dp,
    gridStartPoint: Long,
    isInEpgPreview: Boolean,
    isFocusedValue: Boolean,
    isRowFocused: Boolean,
    timeFocused: Long,
    liveLabel: String,
    timeFlow: () -> Flow<Long>,
) {
    val colors = getStbAppColors()
    val textColor = colors.material.onBackground
    val textMeasurer = rememberTextMeasurer()
    val catchupIcon = ImageBitmap.imageResource(R.drawable.ic_redesign_rewind_prev)
    val playIcon = ImageBitmap.imageResource(R.drawable.stb_redesign_play_ic)
    val timeDto = remember { mutableStateOf(TimeStringDto(System.currentTimeMillis())) }
    LaunchedEffect(intervalIndex) { drawMultiplyProgramTimeUpdates(timeFlow, dimensions, intervalIndex, timeDto) }
    val iconSize = remember { Ref.FloatRef() }
    val context = LocalContext.current
    Canvas(Modifier.fillMaxSize()) {
        DrawMultiplyProgramCanvas(
            4.dp, 32.dp, 24.dp, 8.dp, 12.dp, textMeasurer, TextStyle(color = textColor, fontSize = 14.sp), TextStyle(color = textColor, fontSize = 16.sp),
            liveLabel, TextStyle(color = textColor, fontSize = 14.sp, fontWeight = FontWeight.Bold), iconSize, programmes, context, gridStartPoint, hourWidth,
            isInEpgPreview, catchupIcon, playIcon, colors.material.tertiary, intervalIndex, isFocusedValue, timeFocused, colors.material.surfaceVariant,
            isRowFocused, colors.surfaceVariant3, colors.surfaceVariant4, timeDto,
        )(this)
    }
}
