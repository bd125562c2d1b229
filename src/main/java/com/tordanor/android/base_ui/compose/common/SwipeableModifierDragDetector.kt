/*
 * Turns a drag inside a horizontal band into one vertical swipe report per gesture, using
 * caller-owned state that is reset after every drag ends.
 */
package com.tordanor.android.base_ui.compose.common

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlin.ranges.ClosedFloatingPointRange

suspend fun PointerInputScope.detectSwipeDrag(
    dragEndLambda: (SwipeSide?) -> Unit,
    isInSwipeArea: MutableState<Boolean>,
    direction: MutableState<SwipeSide?>,
    swipeArea: ClosedFloatingPointRange<Float>,
) {
    detectDragGestures(
        onDragEnd = {
            if (isInSwipeArea.value) {
                dragEndLambda(direction.value)
            }
            isInSwipeArea.value = false
            direction.value = null
        },
        onDrag = { change, dragAmount ->
            isInSwipeArea.value = change.position.x in swipeArea
            if (isInSwipeArea.value) {
                val value = dragAmount.y
                when {
                    value > 0 -> direction.value = SwipeSide.BOTTOM
                    value < 0 -> direction.value = SwipeSide.TOP
                }
            }
        }
    )
}
