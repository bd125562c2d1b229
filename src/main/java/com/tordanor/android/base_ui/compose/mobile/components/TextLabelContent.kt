/*
 * Holds every argument of a text call so that Content can draw the text later with no parameters.
 * kind chooses among four typography composables, all of which take the same seven values in the
 * same order.
 */
package com.tordanor.android.base_ui.compose.mobile.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow

import com.tordanor.android.base_ui.compose.mobile.components.typography.TextHeadline1s24
import com.tordanor.android.base_ui.compose.mobile.components.typography.TextHeadline1s32
import com.tordanor.android.base_ui.compose.mobile.components.typography.TextLabel1S14
import com.tordanor.android.base_ui.compose.mobile.components.typography.TextReserveS14

class TextLabelContent(
    private val modifier: Modifier,
    private val text: String,
    private val color: Color,
    private val maxLines: Int,
    private val textOverflow: TextOverflow,
    private val textAlign: TextAlign?,
    private val fontWeight: FontWeight,
    private val kind: Int,
) {

    // kind picks which text style is drawn again with the same arguments
    @Composable
    fun Content() {
        // 0 gives TextLabel1S14, 1 gives TextReserveS14 and 2 gives TextHeadline1s24. A negative
        // kind or one above 2 falls through to TextHeadline1s32, so an unexpected kind still draws
        // text rather than nothing.
        when (kind) {
            0 -> TextLabel1S14(modifier, text, color, maxLines, textOverflow, textAlign, fontWeight)
            1 -> TextReserveS14(modifier, text, color, maxLines, textOverflow, textAlign, fontWeight)
            2 -> TextHeadline1s24(modifier, text, color, maxLines, textOverflow, textAlign, fontWeight)
            else -> TextHeadline1s32(modifier, text, color, maxLines, textOverflow, textAlign, fontWeight)
        }
    }
}
