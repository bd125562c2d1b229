/*
 * Wraps a scroll state in a callable object whose invocation draws the terms scroll bar, so the
 * drawing can be handed around as a value.
 */
package com.tordanor.android.base_ui.compose.stb

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import com.tordanor.android.base_ui.compose.common.getAppDimens

class CustomToaScrollBarLambda(
    private val scrollState: ScrollState,
    ) {
      @Composable
    operator fun invoke(){
        CustomToaScrollBar(scrollState = scrollState)
    }
}

/** The terms text's scroll bar: a track with a thumb as long as the shown share of the text, where the text is scrolled to. */
@Composable
fun CustomToaScrollBar(scrollState: ScrollState) {
    val colors = getStbAppColors().material
    Canvas(Modifier.fillMaxHeight().width(getAppDimens().value8dp)) {
        val corner = CornerRadius(size.width / 2)
        drawRoundRect(colors.surfaceVariant, cornerRadius = corner)
        // The thumb's share of the track equals the viewport's share of the whole content: with a
        // height of 400 and a maxValue of 600, the thumb is 400 * 400 / 1000 = 160.
        val thumb = size.height * size.height / (size.height + scrollState.maxValue)
        // With a value of 300, the top is (400 - 160) * 300 / 600 = 120. The floor of 1 keeps
        // unscrollable content from dividing by zero; then value is 0, top is 0 and the thumb
        // fills the track.
        val top = (size.height - thumb) * scrollState.value / scrollState.maxValue.coerceAtLeast(1)
        drawRoundRect(colors.onSurface, Offset(0f, top), Size(size.width, thumb), corner)
    }
}
