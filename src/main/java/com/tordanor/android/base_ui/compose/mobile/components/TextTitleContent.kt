/*
 * Holds the arguments of a title text, including minLines, so that Content can draw it later with
 * no parameters. It chooses between two typography composables by kind.
 */
package com.tordanor.android.base_ui.compose.mobile.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow

import com.tordanor.android.base_ui.compose.mobile.components.typography.TextTitleS16
import com.tordanor.android.base_ui.compose.mobile.components.typography.TextTitleS20

class TextTitleContent(
    private val modifier: Modifier,
    private val text: String,
    private val color: Color,
    private val maxLines: Int,
    private val textOverflow: TextOverflow,
    private val textAlign: TextAlign?,
    private val minLines: Int,
    private val fontWeight: FontWeight,
    private val kind: Int,
) {

    // kind 0 draws the 16sp title, any other kind the 20sp one
    @Composable
    fun Content() {
        when (kind) {
            // The arguments are passed by position, in an order unlike the field order, so they
            // must follow the parameter order of TextTitleS16 and TextTitleS20. Swapping the two
            // Int values maxLines and minLines would still compile.
            0 -> TextTitleS16(maxLines, textOverflow, minLines, color, modifier, fontWeight, textAlign, text)
            else -> TextTitleS20(maxLines, textOverflow, minLines, color, modifier, fontWeight, textAlign, text)
        }
    }
}
