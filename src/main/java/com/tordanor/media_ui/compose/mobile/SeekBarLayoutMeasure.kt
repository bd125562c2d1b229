/*
 * Measures the child with the incoming constraints, which a zero offset leaves unchanged, and
 * takes the child's width and height as its own size.
 */
package com.tordanor.media_ui.compose.mobile

import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.offset

internal val SeekBarLayoutMeasure: MeasureScope.(measurable: Measurable, constraints: Constraints) -> MeasureResult =
    { measurable, constraints ->
        val placeable: Placeable = measurable.measure(
            constraints.offset(0, 0),
        )

        layout(placeable.width, placeable.height) {
            // The child fills the layout, so it sits at the origin.
            placeable.placeRelative(0, 0)
        }
    }
