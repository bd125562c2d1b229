/*
 * Draws one programme title across a full-size Canvas. The text is measured with the given style
 * as at most one line with ellipsis overflow, then handed to mobileDrawText with dimens16px as the
 * horizontal offset and a vertical offset that centres the line.
 */
package com.tordanor.android.epg_ui.presentation.mobile

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp

import kotlin.Unit

internal class MobileEpgSimpleProgramContent(
    private val textMeasurer: TextMeasurer,
    private val text: String,
    private val styleProgramme: TextStyle,
    private val dimens16px: Dp
) {

    @Composable
    operator fun invoke() {
        Canvas(modifier = Modifier.fillMaxSize(), onDraw = {
            if (this.size.width > 0) {
                // The measured height is an Int and is halved with integer division. For example,
                // a 48 px canvas and a 21 px line give 24 − 10 = 14.
                val textMeasure = textMeasurer.measure(
                    text = text,
                    style = styleProgramme,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )

                // Single line, vertically centred, indented from the left edge
                mobileDrawText(
                    this,
                    textMeasure,
                    dimens16px.toPx(),
                    size.height / 2 - textMeasure.size.height / 2
                )
            }
        })
    }
}
