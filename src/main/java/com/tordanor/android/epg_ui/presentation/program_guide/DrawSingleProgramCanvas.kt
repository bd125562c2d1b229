/*
 * Draws one programme cell on a canvas as a DrawScope function object: a background rectangle
 * inset from the left, a play icon only when the channel is in the preview, then a single line of
 * text. Every horizontal position comes from the three Dp fields, converted with the canvas
 * density. The background colour choice is handed to DrawSingleProgramBackground together with
 * both focus flags and their colours.
 */
package com.tordanor.android.epg_ui.presentation.program_guide

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp


class DrawSingleProgramCanvas(
    private val dimens4dp: Dp,
    private val dimens24dp: Dp,
    private val dimens32dp: Dp,
    private val isInEpgPreview: Boolean,
    private val playIcon: ImageBitmap,
    private val topRightIconSize: Float,
    private val dateTextSize: TextLayoutResult,
    private val textHeight: Int,
    private val style: TextStyle,
    private val textMeasurer: TextMeasurer,
    private val text: String?,
    private val isFocused: Boolean,
    private val bgFocused: Color,
    private val isRowFocused: Boolean,
    private val rowFocused: Color,
    private val bgColor: Color,
) :  (DrawScope) -> Unit {
    override fun invoke(canvas: DrawScope) {
        // The insets stack from the left: at density 2 this gives dateRectX 8px, stateTopLeftX 8 +
        // 48 = 56px and textStartXPosition 8 + 64 = 72px.
        val dateRectX = with(canvas) { dimens4dp.toPx() }
        val stateTopLeftX = dateRectX + with(canvas) { dimens24dp.toPx() }
        val textStartXPosition = dateRectX + with(canvas) { dimens32dp.toPx() }
        val stateEndPosition = canvas.size.width
        // The background spans from dateRectX to the full canvas width, starting at the top edge.
        canvas.drawProgramRect(dateRectX, 0f, stateEndPosition, DrawSingleProgramBackground(bgFocused, isFocused, rowFocused, bgColor, isRowFocused))
        if (isInEpgPreview){
            // icon is centred on half the height of the date text
            canvas.drawTopRightIcon(
                playIcon,
                topRightIconSize,
                stateTopLeftX + (dateTextSize.size.height / 2) - topRightIconSize / 2,
                textStartXPosition,
                0f,
                canvas.size.width
            )
        }
        // Canvas height is a Float, but textHeight / 2 is integer division, so height 60f with
        // textHeight 21 gives 30 - 10 = 20f.
        val yTextPosition = canvas.size.height / 2 - textHeight / 2
        // A null text is drawn as an empty string, so the background is still painted for cells
        // without text.
        canvas.drawSingleLineText(
            style,
            textMeasurer,
            textStartXPosition, 0f,
            canvas.size.width, text ?: "",
            1, yTextPosition
        )
    }
}
