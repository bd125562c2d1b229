/*
 * Draws one row of programme guide cells onto a Compose DrawScope, then a widened overlay for the
 * focused programme when its cell is too narrow. invoke converts the dimensions to pixels,
 * measures sample text once, then loops over the programmes. Each cell is placed horizontally from
 * its start and stop times relative to gridStartPoint. While looping it records the focused
 * programme and its x position, which the second pass reads after every cell is drawn. Live status
 * comes from timeDto's current time. topRightIconSize is written before the loop and read back for
 * icon size and title offset.
 */
package com.tordanor.android.epg_ui.presentation.program_guide

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.unit.Dp
import com.tordanor.android.base_core.DateFormatUtils
import com.tordanor.android.base_core.domain.tv_core.catchup.SmartCatchUpProgrammeItem
import com.tordanor.android.base_core.domain.tv_core.epg.NoProgramme
import com.tordanor.android.base_core.qa.SPlog
import kotlin.jvm.internal.Ref

/**
 * Implementing Function1<DrawScope, Unit> lets an instance stand in for a DrawScope lambda. Every
 * input is fixed at construction except timeDto, whose current time is read again on each call.
 */
internal class DrawMultiplyProgramCanvas(
    private val dimens4dp: Dp,
    private val dimens32dp: Dp,
    private val dimens24dp: Dp,
    private val dimens8dp: Dp,
    private val dimens12dp: Dp,
    private val textMeasurer: TextMeasurer,
    private val styleTimeSimple: TextStyle,
    private val styleProgramme: TextStyle,
    private val liveLabel: String,
    private val styleTimeFocused: TextStyle,
    private val topRightIconSize: Ref.FloatRef,
    private val programmes: List<SmartCatchUpProgrammeItem>,
    private val context: Context,
    private val gridStartPoint: Long,
    private val hourWidth: Dp,
    private val isInEpgPreview: Boolean,
    private val catchupIcon: ImageBitmap,
    private val playIcon: ImageBitmap,
    private val liveColor: Color,
    private val intervalIndex: Int,
    private val isFocusedValue: Boolean,
    private val timeFocused: Long,
    private val bgFocused: Color,
    private val isRowFocused: Boolean,
    private val rowFocused: Color,
    private val bgColor: Color,
    private val timeDto: MutableState<TimeStringDto>
) : Function1<DrawScope, Unit> {
    override fun invoke(drawScope: DrawScope) {
        with(drawScope) {
            // Pixel values depend on the DrawScope's density, so they are derived on every call
            // rather than once. For example, progressPadding is 32dp + 4dp, which is 36px at
            // density 1 and 108px at density 3.
            val progressMargin = dimens4dp.toPx()
            val progressPadding = dimens32dp.toPx() + progressMargin
            val topPadding = dimens24dp.toPx() + progressMargin
            val textMargin = dimens8dp.toPx()
            val titleMargin = dimens12dp.toPx()
            // "HH:MM" is a sample for measuring a time line and a one-line programme text. Despite
            // the names, these hold full measured sizes, and later code mostly reads their height.
            val timeTextWidth = textMeasurer.measure("HH:MM", styleTimeSimple).size
            val oneLineTextHeight = textMeasurer.measure("HH:MM", styleProgramme).size
            val liveTimeTextWidth = textMeasurer.measure(liveLabel, styleTimeFocused).size
            val repeatedTextWidth = textMeasurer.measure("...", styleProgramme).size
            // The icon size is tied to the time line's height and is stored before any cell is
            // drawn, because icon placement and the title's vertical offset read it back.
            topRightIconSize.element = timeTextWidth.height.toFloat()
            // These are set inside the loop. When several programmes contain timeFocused, the last
            // one wins.
            var focusedItem: SmartCatchUpProgrammeItem? = null
            var focusedStartX = 0f
            programmes.forEach {
                // A missing epgProgramme counts as starting and stopping at 0.
                var actualStart = it.epgProgramme?.startMillis ?: 0
                val actualEnd = it.epgProgramme?.stopMillis ?: 0
                // A programme that began before the grid start is clamped to it, so its cell is
                // measured from a time offset of 0. For example, a programme starting 20 minutes
                // before gridStartPoint shows only its remaining part.
                if (actualStart < gridStartPoint) {
                    SPlog.d("EEP", " intervalIndex shift $intervalIndex it ${DateFormatUtils.formSimpleTime(gridStartPoint - actualStart)} ")
                    actualStart = gridStartPoint
                }
                val startXPosition = gridXPositionHelper(actualStart - gridStartPoint, hourWidth.toPx())
                val endXPosition = gridXPositionHelper(actualEnd - gridStartPoint, hourWidth.toPx())
                // A programme is focused when focus is enabled and timeFocused lies in [start,
                // stop). A missing stop counts as open-ended and a missing start as 0.
                val programmeSizeFocused = isFocusedValue && (it.epgProgramme?.startMillis
                    ?: 0) <= timeFocused && timeFocused < (it.epgProgramme?.stopMillis ?: Long.MAX_VALUE)
                val programmeSize = endXPosition - startXPosition


                SPlog.d("EEP", " intervalIndex $intervalIndex gridStartPoint ${DateFormatUtils.formSimpleTime(gridStartPoint)} it ${it.epgProgramme?.title} startXPosition $startXPosition endXPosition $endXPosition ${DateFormatUtils.formSimpleTime(it.epgProgramme?.startMillis ?: 0)}-${DateFormatUtils.formSimpleTime(it.epgProgramme?.stopMillis ?: 0)}")

                // This stores the clamped start position, which the overlay pass may later shift
                // left to keep the overlay on the canvas.
                if (programmeSizeFocused) {
                    focusedStartX = startXPosition
                    focusedItem = it
                }

                // Durations are in milliseconds and use the unclamped times: 300000 is five
                // minutes and 60000 is one minute. A 3-minute programme is short but not shortest.
                // A 40-second one is both, and that flag goes to DrawMultiplyProgramFocusColor.
                val isShortProgram = (it.epgProgramme?.stopMillis
                    ?: 0) - (it.epgProgramme?.startMillis ?: 0) <= 5 * 60 * 1000
                val isShortestProgram = (it.epgProgramme?.stopMillis
                    ?: 0) - (it.epgProgramme?.startMillis ?: 0) <= 60 * 1000
                // The background is drawn first so that icons and text drawn afterwards sit on top
                // of it.
                drawProgramRect(
                    progressMargin,
                    startXPosition,
                    programmeSize,
                    DrawMultiplyProgramFocusColor(
                        isShortestProgram,
                        programmeSizeFocused,
                        bgFocused.value,
                        isRowFocused,
                        rowFocused.value,
                        bgColor.value
                    )
                )

                // Cells of five minutes or less get only a centred "..." marker. Longer cells get
                // full content, except NoProgramme entries, which show only their title on one
                // line.
                if (!isShortProgram) {
                    if (it.epgProgramme !is NoProgramme) {
                        // Square holds the catchup icon's size alone. Total holds the width
                        // reserved for the top-right icons and is subtracted from the width given
                        // to the live label and time text.
                        var iconSizeTopRightSquare = 0f
                        var iconSizeTopRightTotal = 0f

                        // The icon's y is topPadding plus half the time line height minus half the
                        // icon size. This equals topPadding, since the icon size was set to that
                        // height.
                        if (it.catchupProgramme != null) {
                            iconSizeTopRightTotal = topRightIconSize.element
                            iconSizeTopRightSquare = topRightIconSize.element
                            drawTopRightIcon(
                                catchupIcon,
                                topRightIconSize.element,
                                topPadding + timeTextWidth.height / 2 - topRightIconSize.element / 2,
                                progressPadding,
                                startXPosition,
                                programmeSize,
                            )
                        }

                        var timeTextStartX = progressPadding
                        // The live test is strict at both ends, unlike the focus test, so a
                        // programme starting exactly at currentTime is not yet live.
                        val isTimeNowSimpleBetween = (it.epgProgramme?.startMillis ?: 0) < timeDto.value.currentTime && (it.epgProgramme?.stopMillis
                            ?: Long.MAX_VALUE) > timeDto.value.currentTime
                        if (isTimeNowSimpleBetween) {
                            // The play icon's padding is reduced by the catchup icon's size when
                            // one was drawn, so the two icons get different offsets.
                            if (isInEpgPreview && it.epgProgramme != null) {
                                iconSizeTopRightTotal = topRightIconSize.element
                                drawTopRightIcon(
                                    playIcon,
                                    topRightIconSize.element,
                                    topPadding + timeTextWidth.height / 2 - topRightIconSize.element / 2,
                                    progressPadding - iconSizeTopRightSquare,
                                    startXPosition,
                                    programmeSize,
                                )
                            }
                            // The live dot has radius progressMargin, sits progressPadding into
                            // the cell and is centred on the time line vertically.
                            drawCircle(
                                color = liveColor,
                                radius = progressMargin,
                                center = Offset(progressPadding + startXPosition, topPadding + timeTextWidth.height / 2)
                            )
                            // The live label starts past the dot's radius plus textMargin. The
                            // start time then follows right after the label's measured width.
                            val liveTextStartX = progressMargin + textMargin + progressPadding
                            drawProgramText(
                                textMeasurer,
                                liveTextStartX,
                                topPadding,
                                startXPosition,
                                programmeSize - iconSizeTopRightTotal,
                                liveLabel,
                                1,
                                DrawMultiplyProgramStyleProvider(styleTimeFocused, 1)
                            )
                            timeTextStartX = liveTextStartX + liveTimeTextWidth.width
                        }

                        // The title sits under topPadding by the icon size (the time line height)
                        // plus titleMargin. It gets the full cell width because the icons occupy
                        // only the top line.
                        val titleTextOffsetY = topRightIconSize.element + titleMargin
                        drawProgramText(
                            textMeasurer,
                            timeTextStartX,
                            topPadding,
                            startXPosition,
                            programmeSize - iconSizeTopRightTotal,
                            DateFormatUtils.formProgrammeTimeSimplyStartOrEnd(context, it.epgProgramme?.startMillis ?: 0),
                            1,
                            DrawMultiplyProgramStyleProvider(if (programmeSizeFocused) styleTimeFocused else styleTimeSimple, 3)
                        )

                        drawProgramText(
                            textMeasurer,
                            progressPadding,
                            topPadding + titleTextOffsetY,
                            startXPosition,
                            programmeSize,
                            it.epgProgramme?.title ?: "",
                            2,
                            DrawMultiplyProgramStyleProvider(styleProgramme, 2)
                        )

                    } else {
                        // The title is centred vertically using the one-line height measured with
                        // the programme style.
                        drawSingleLineText(
                            styleProgramme,
                            textMeasurer,
                            progressPadding,
                            startXPosition,
                            programmeSize,
                            it.epgProgramme?.title ?: "",
                            1,
                            size.height / 2 - oneLineTextHeight.height / 2
                        )
                    }

                } else {
                    // The marker is drawn only when its measured width fits strictly inside the
                    // cell, and it is centred both ways.
                    if (repeatedTextWidth.width < programmeSize) {
                        drawText(
                            textMeasurer,
                            "...",
                            Offset(
                                startXPosition + programmeSize / 2 - repeatedTextWidth.width / 2,
                                size.height / 2 - repeatedTextWidth.height / 2
                            ),
                            styleProgramme,
                            maxLines = 1,
                            size = Size(programmeSize, size.height)
                        )
                    }
                }
            }
            // A focused programme whose cell is too narrow gets redrawn on top, widened to fit its title and time
            focusedItem?.let { item ->
                val isLive = (item.epgProgramme?.startMillis ?: 0) < timeDto.value.currentTime && (item.epgProgramme?.stopMillis
                    ?: Long.MAX_VALUE) > timeDto.value.currentTime
                // Widths are measured again here because the overlay must fit the full title and
                // time rather than the cell.
                val titleWidth = textMeasurer.measure(item.epgProgramme?.title ?: "", styleProgramme).size.width
                val timeText = DateFormatUtils.formProgrammeTimeSimplyStartOrEnd(context, item.epgProgramme?.startMillis ?: 0)
                val itemStart = item.epgProgramme?.startMillis ?: 0
                val itemEnd = item.epgProgramme?.stopMillis ?: 0
                // Positions are recomputed with the same clamp to gridStartPoint that the loop
                // applies.
                val startXPosition = gridXPositionHelper((if (itemStart < gridStartPoint) gridStartPoint else itemStart) - gridStartPoint, hourWidth.toPx())
                val endXPosition = gridXPositionHelper(itemEnd - gridStartPoint, hourWidth.toPx())
                val timeWidth = textMeasurer.measure(timeText, styleTimeFocused).size.width
                // focusedWidth is twice progressPadding plus the wider of title and time. Only
                // when the time is wider does a live programme add the label width plus textMargin
                // and progressMargin. For example, with padding 36, title 200 and time 60, the
                // result is 272.
                val focusedWidth = if (titleWidth > timeWidth) {
                    progressPadding * 2 + titleWidth
                } else {
                    var width = progressPadding * 2 + timeWidth
                    if (isLive) {
                        width = width + liveTimeTextWidth.width + (textMargin + progressMargin)
                    }
                    width
                }
                // The overlay appears only when the cell is narrower than focusedWidth. Otherwise
                // the loop's cell stands as drawn.
                if (endXPosition - startXPosition < focusedWidth) {
                    val doublePadding = progressPadding * 2
                    // This pulls the overlay left so its right edge meets the canvas width. For
                    // example, with width 1000, x 900, focusedWidth 272 and doublePadding 72, the
                    // sum is 1244, so x becomes 656 and the rect spans 656 to 1000.
                    if (focusedStartX + focusedWidth + doublePadding > size.width) {
                        focusedStartX = size.width - focusedWidth - doublePadding
                    }
                    // Icon size is 0 when there is no catchup programme and no preview, so the
                    // time text keeps the full rect width.
                    val iconSize = if (item.catchupProgramme == null && !isInEpgPreview) 0f else topRightIconSize.element
                    val title = item.epgProgramme?.title ?: ""
                    val rectWidth = focusedWidth + doublePadding
                    // The overlay rect always uses bgFocused, whatever the row's focus state.
                    drawProgramRect(progressMargin, focusedStartX, rectWidth) { bgFocused }
                    if (item.epgProgramme !is NoProgramme) {
                        var catchupIconSize = 0f
                        if (item.catchupProgramme != null) {
                            drawTopRightIcon(
                                catchupIcon,
                                iconSize,
                                topPadding + timeTextWidth.height / 2 - iconSize / 2,
                                progressPadding,
                                focusedStartX,
                                rectWidth,
                            )
                            // This is kept so the play icon's padding is reduced by it, as in the
                            // loop.
                            catchupIconSize = iconSize
                        }
                        var timeTextStartX = progressPadding
                        if (isLive) {
                            if (isInEpgPreview && item.epgProgramme != null) {
                                drawTopRightIcon(
                                    playIcon,
                                    iconSize,
                                    topPadding + timeTextWidth.height / 2 - iconSize / 2,
                                    progressPadding - catchupIconSize,
                                    focusedStartX,
                                    rectWidth,
                                )
                            }
                            drawCircle(
                                color = liveColor,
                                radius = progressMargin,
                                center = Offset(focusedStartX + progressPadding, topPadding + timeTextWidth.height / 2)
                            )
                            val liveTextStartX = textMargin + progressMargin + progressPadding
                            drawProgramText(
                                textMeasurer,
                                liveTextStartX,
                                topPadding,
                                focusedStartX,
                                rectWidth - iconSize,
                                liveLabel,
                                1,
                                DrawMultiplyProgramStyleProvider(styleTimeFocused, 0)
                            )
                            timeTextStartX = liveTextStartX + liveTimeTextWidth.width
                        }
                        drawProgramText(
                            textMeasurer,
                            timeTextStartX,
                            topPadding,
                            focusedStartX,
                            rectWidth - iconSize,
                            timeText,
                            1,
                            DrawMultiplyProgramStyleProvider(styleTimeFocused, 3)
                        )
                    }
                    // The title is drawn for NoProgramme items here too, at the same offset below
                    // the time line as normal cells.
                    val titleTextOffsetY = topRightIconSize.element + titleMargin
                    drawProgramText(
                        textMeasurer,
                        progressPadding,
                        topPadding + titleTextOffsetY,
                        focusedStartX,
                        rectWidth,
                        title,
                        2,
                        DrawMultiplyProgramStyleProvider(styleProgramme, 4)
                    )
                }
            }
        }
    }
}
