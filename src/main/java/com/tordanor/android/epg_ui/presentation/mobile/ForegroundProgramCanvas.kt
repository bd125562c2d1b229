/*
 * Draws a programme card on a Canvas: a live dot, a time line at the top and the title at the
 * bottom, or only a centred one-line title when the item holds NoProgramme, plus a tinted icon
 * near the top-right corner. Each text is measured with the TextMeasurer at a fixed width that is
 * clamped to zero, then handed to mobileDrawText for drawing. Reading timeDto inside the draw
 * lambda makes the canvas redraw whenever that state is replaced.
 */
package com.tordanor.android.epg_ui.presentation.mobile

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.tordanor.android.base_core.domain.tv_core.epg.NoProgramme
import com.tordanor.android.epg_ui.presentation.stb.compose.EpgUiProgram

@Composable
fun ForegroundProgramCanvas(
    dimens4dp: Dp,
    dimens12dp: Dp,
    dimens16: Dp,
    dimens9: Dp,
    dimens15: Dp,
    foregroundProgram: EpgUiProgram,
    dimens8dp: Dp,
    liveColor: Color,
    dimens30dp: Dp,
    textMeasurer: TextMeasurer,
    styleTimeSimple: TextStyle,
    styleProgramme: TextStyle,
    extendIc: Painter,
    timeColorSimple: Color,
    timeDto: MutableState<TimeStringDto>,
) {
    Canvas(modifier = Modifier.fillMaxSize()) {
        // Nothing is drawn until the canvas has a positive width.
        if (size.width > 0) {
            val radiusId = dimens4dp.toPx()
            val extendIcWidth = dimens12dp.toPx()
            // startTextX serves as the left and right inset and also as the top and bottom margin;
            // with 16dp and 4dp at density 2 it is 32 + 8 = 40px.
            val startTextX = dimens16.toPx() + radiusId
            // The inset is removed from both sides, so a 400px-wide canvas gives 400 - 80 = 320px.
            val innerWidth = size.width.toInt() - startTextX * 2
            val extendIcHeight = dimens9.toPx()
            val extendIcIconWidth = dimens15.toPx()
            // Places the icon's right edge at the right inset: 400 - 40 - 30 = 330 for a 15dp icon
            // at density 2.
            val extendIcIconStartX = size.width.toInt() - startTextX - extendIcIconWidth
            val extendIcIconStartY = extendIcWidth + radiusId

            val forProgram = foregroundProgram
            if (forProgram.smartCatchUpProgrammeItem.epgProgramme !is NoProgramme) {
                var currentLineHeight = 0f
                // The title is kept clear of the icon column, for example 320 - 30 = 290px.
                var widthAvailable = (innerWidth - extendIcIconWidth).toInt()

                // The time line starts with the full inner width and is not reduced by the icon.
                var widthTime = innerWidth.toInt()

                val startX: Float
                // For live programmes the dot is centred on the left inset, so the time text is
                // shifted right by the radius plus an 8dp gap, and its width is reduced by the
                // same amount.
                if (timeDto.value.isLive) {
                    widthTime -= (radiusId + dimens8dp.toPx()).toInt()

                    drawCircle(
                        liveColor,
                        radiusId,
                        Offset(startTextX, dimens30dp.toPx())
                    )
                    startX = startTextX + radiusId + dimens8dp.toPx()
                } else {
                    startX = startTextX
                }

                // Constraints.fixedWidth rejects negative widths, so a narrow canvas gets a
                // zero-width layout.
                widthTime = if (widthTime < 0) 0 else widthTime
                val timeLayoutResult = textMeasurer.measure(
                    timeDto.value.timeString,
                    styleTimeSimple,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    constraints = Constraints.fixedWidth(widthTime)
                )
                // currentLineHeight is still 0 here, so the time text sits at the top margin.
                mobileDrawText(
                    canvas = this,
                    strResult = timeLayoutResult,
                    x = startX,
                    y = startTextX + currentLineHeight
                )

                widthAvailable = if (widthAvailable < 0) 0 else widthAvailable
                // A null title becomes an empty string, and the text may wrap to two lines before
                // it is ellipsized.
                val layoutResult = textMeasurer.measure(
                    forProgram.smartCatchUpProgrammeItem.epgProgramme?.title ?: "",
                    styleProgramme,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    constraints = Constraints.fixedWidth(widthAvailable)
                )
                // Bottom-aligns the title: with a height of 200, a text height of 60 and an inset
                // of 40, y = 200 - 60 - 40 = 100.
                mobileDrawText(
                    canvas = this,
                    strResult = layoutResult,
                    x = startTextX,
                    y = size.height.toInt() - layoutResult.size.height - startTextX
                )
            } else {
                // With no programme there is no time line, so only the clamped title width is
                // needed.
                var widthAvailable = (innerWidth - extendIcIconWidth).toInt()
                widthAvailable = if (widthAvailable < 0) 0 else widthAvailable
                val layoutResult = textMeasurer.measure(
                    forProgram.smartCatchUpProgrammeItem.epgProgramme?.title ?: "",
                    styleProgramme,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    constraints = Constraints.fixedWidth(widthAvailable)
                )
                // Centres the single line vertically: with a height of 200 and a text height of
                // 40, y = 100 - 20 = 80.
                mobileDrawText(
                    canvas = this,
                    strResult = layoutResult,
                    x = startTextX,
                    y = size.height.toInt() / 2f - layoutResult.size.height / 2
                )
            }

            val iconSize = Size(extendIcIconWidth, extendIcHeight)
            // The icon is drawn in both branches, and translate moves the origin to the icon's
            // top-left corner.
            translate(extendIcIconStartX, extendIcIconStartY) {
                with(extendIc) {
                    draw(
                        iconSize,
                        colorFilter = ColorFilter.tint(timeColorSimple, BlendMode.SrcIn)
                    )
                }
            }
        }
    }
}
