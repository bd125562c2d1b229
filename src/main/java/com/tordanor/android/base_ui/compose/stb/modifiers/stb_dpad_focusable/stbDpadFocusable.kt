package com.tordanor.android.base_ui.compose.stb.modifiers.stb_dpad_focusable

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.zIndex
import com.tordanor.android.base_ui.compose.stb.grids.Bg
import com.tordanor.android.base_ui.compose.stb.grids.ComposableParams

/**
 * A D-pad card: its background, scale and z order follow the focus state of [source]. [requester] attaches to the
 * focus target that follows (the card's clickable, built on the same [source]).
 */
fun Modifier.stbDpadFocusable(source: MutableInteractionSource, scales: StbDpadScales, index: Int, bg: Bg, requester: FocusRequester): Modifier = composed {
    val isFocused = source.collectIsFocusedAsState()
    val params = if (isFocused.value) {
        ComposableParams(true, scales.focused, index + 100f, bg.focusedBg)
    } else {
        ComposableParams(false, scales.default_, index.toFloat(), bg.defaultBg)
    }
    // The background is drawn outside the scaling layer, so only the content scales.
    zIndex(params.zIndex)
        .background(params.bg.color, RoundedCornerShape(params.bg.radius))
        .graphicsLayer {
            scaleX = params.scaleValue
            scaleY = params.scaleValue
        }
        .focusRequester(requester)
}
