/*
 * Places the child at its own origin on a graphics layer whose block is built by
 * DpadFocusablePlaceScaleLambda.
 */
package com.tordanor.android.base_ui.compose.stb.modifiers.stb_dpad_focusable

import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.IntOffset
import com.tordanor.android.base_ui.compose.stb.DpadFocusablePlaceScaleLambda

internal fun Placeable.PlacementScope.placeFocusable(
    placeable: Placeable,
    index: Int,
    focused: Boolean,
    isNeedUseFocusedScale: Boolean,
    scaleValue: Float
) {
    placeable.placeWithLayer(
        IntOffset(0, 0),
        if (focused) 100f + index else index.toFloat(),
        DpadFocusablePlaceScaleLambda(scaleValue, isNeedUseFocusedScale)
    )
}
