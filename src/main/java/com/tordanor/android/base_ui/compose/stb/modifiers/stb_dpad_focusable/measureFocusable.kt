/*
 * Measures the child with the incoming constraints and reports its size unchanged, so the modifier
 * never alters layout size. The focus flag is read inside the placement block, so a focus change
 * reruns only placement, not measurement.
 */
package com.tordanor.android.base_ui.compose.stb.modifiers.stb_dpad_focusable

import androidx.compose.runtime.State
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints

internal fun MeasureScope.measureFocusable(
    measurable: Measurable,
    constraints: Constraints,
    index: Int,
    derivedFocusable: State<Boolean>,
    isNeedUseFocusedScale: Boolean,
    scaleValue: Float
): MeasureResult {
    val placeable = measurable.measure(constraints)
    return layout(placeable.width, placeable.height) {
        placeFocusable(placeable, index, derivedFocusable.value, isNeedUseFocusedScale, scaleValue)
    }
}
