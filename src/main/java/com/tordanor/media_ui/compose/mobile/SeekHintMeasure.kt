/*
 * A layout measure step for a seek hint: it measures the single child, sizes the layout to match
 * it and leaves placement to SeekHintPlacement with the same mode. Ids 1 and 2 offset the
 * constraints by zero, so every mode measures with the incoming constraints, and any id above 1
 * uses mode 2.
 */
package com.tordanor.media_ui.compose.mobile

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.offset

private class SeekHintMeasure(
    private val rect: Rect,
    private val gap: Float,
    private val classId: Int,
) : Function3<MeasureScope, Measurable, Constraints, MeasureResult> {
    override fun invoke(scope: MeasureScope, measurable: Measurable, constraints: Constraints) =
        when (classId) {
            0 -> {
                val placeable = measurable.measure(constraints)
                scope.layout(
                    placeable.width,
                    placeable.height,
                    emptyMap(),
                    SeekHintPlacement(placeable, rect, gap, 0)
                )
            }
            // Mode 1 centers the hint above rect: with rect left 100 and width 40, a hint 60 wide
            // and 20 high, rect top 300 and gap 8, the hint is placed at x 90 and y 272.
            1 -> {
                val placeable =
                    measurable.measure(constraints.offset(0, 0))
                scope.layout(
                    placeable.width,
                    placeable.height,
                    emptyMap(),
                    SeekHintPlacement(placeable, rect, gap, 1)
                )
            }
            else -> {
                // With rect.right 200, a hint width of 60 and gap 8, mode 2 places x at 148, so
                // the hint's right edge lands at 208.
                val placeable =
                    measurable.measure(constraints.offset(0, 0))
                scope.layout(
                    placeable.width,
                    placeable.height,
                    emptyMap(),
                    SeekHintPlacement(placeable, rect, gap, 2)
                )
            }
        }
}
