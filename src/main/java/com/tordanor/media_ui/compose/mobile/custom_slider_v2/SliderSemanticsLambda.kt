/*
 * Turns a value requested through accessibility semantics into a slider update. The value is
 * clamped to the bar's rewind range and, when steps are set, snapped to the nearest tick. It
 * returns true only when the result differs from the current value, after calling onValueChange
 * and then onValueChangeFinished.
 */
package com.tordanor.media_ui.compose.mobile.custom_slider_v2

import androidx.compose.ui.util.lerp
import kotlin.math.abs
import kotlin.ranges.coerceIn

class SliderSemanticsLambda(private val state: CustomSliderV2State) : (Float) -> Boolean {
    override fun invoke(newValue: Float): Boolean {
        var resolvedValue = newValue.coerceIn(
            state.barState.rewindRange.start,
            state.barState.rewindRange.endInclusive
        )
        val steps = state.steps
        if (steps > 0) {
            // With steps = 1 over 0..10, stepCount is 2 and the loop visits ticks 0, 5 and 10, so
            // a value of 7 snaps to 5.
            val stepCount = steps + 1
            // snap the value to the closest tick of the range
            var minDistance = resolvedValue
            var closestTick = resolvedValue
            for (i in 0..stepCount) {
                val tick = lerp(
                    state.barState.rewindRange.start,
                    state.barState.rewindRange.endInclusive,
                    i.toFloat() / stepCount
                )
                val distance = tick - resolvedValue
                // The <= lets a later tick win a tie, so 2.5 over ticks 0, 5 and 10 snaps to 5.
                if (abs(distance) <= minDistance) {
                    minDistance = abs(distance)
                    closestTick = tick
                }
            }
            resolvedValue = closestTick
        }
        // An unchanged value returns false and fires no callbacks.
        return if (resolvedValue == state.valueState) {
            false
        } else {
            if (resolvedValue != state.valueState) {
                state.onValueChange.invoke(resolvedValue)
            }
            state.onValueChangeFinished?.invoke()
            true
        }
    }
}
