/*
 * Shows a description inside a BoxWithConstraints by measuring the whole text against the box's
 * constraints. When the text needs more lines than maxLines and isMoreEnable is set, it cuts the
 * text and adds a clickable "... more" suffix. In every other case it draws the plain text, capped
 * at maxLines with an ellipsis.
 */
package com.tordanor.android.base_ui.compose.mobile.components

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextOverflow

import com.thundernettvgo.android.R
import com.tordanor.android.base_ui.compose.mobile.components.typography.TextBodyB1Size14

internal class MobileBaseTextDescriptionBoxLambda(
    private val maxLines: Int,
    private val value: String,
    private val descriptionClick: () -> Unit,
    private val isMoreEnable: Boolean,
) {
    @Composable
    operator fun invoke(scope: BoxWithConstraintsScope) {
        val measurer: TextMeasurer = rememberTextMeasurer()
        val style: TextStyle = (getMobileAppTypography()).bodies.b1s14
        // Keyed on value and constraints, so the text is re-measured when either changes.
        val result: TextLayoutResult = remember(value, scope.constraints) { measurer.measure(value, style, constraints = scope.constraints) }
        // The suffix is non-empty only when the text is non-empty and overflows maxLines. It is
        // built from the localized "more" string.
        val moreTxt: String = if (((value).isEmpty()) || result.multiParagraph.lineCount <= maxLines) "" else "... ".plus(stringResource(R.string.more))
        var adjustedText: String = value
        // For example, take 200 characters, maxLines 3, lineCount 5, getLineStart(3) 120 and an
        // 8-character suffix. This gives dropLast(200 - 120 + 8 = 88), which keeps 112 characters
        // so the suffix fits where line four would start.
        if ((adjustedText.isEmpty()) and isMoreEnable) adjustedText = "" else if ((result.multiParagraph.lineCount >= maxLines) and isMoreEnable) {
            // cut the text at the end of the last visible line, leaving room for the "more" suffix
            if (result.multiParagraph.lineCount > maxLines) { adjustedText = adjustedText.dropLast((adjustedText.length - result.multiParagraph.getLineStart(maxLines) + moreTxt.length)) }
        }
        // A single trailing period is dropped so it does not sit before the "..." suffix. If
        // isMoreEnable is off or nothing overflows, the full value is drawn with ellipsis overflow
        // instead.
        if (isMoreEnable and (!moreTxt.isEmpty())) ClickableTextDesc(if (adjustedText.isNotEmpty() && adjustedText.last().toString() == ".") adjustedText.dropLast(1) else adjustedText, moreTxt, descriptionClick) else TextBodyB1Size14(text = value, maxLines = maxLines, fontWeight = FontWeight.Normal, textOverflow = TextOverflow.Ellipsis)
        return Unit
    }
}
