/*
 * Turns D-pad up and down key presses into animated scrolling of a ScrollState by a fixed step.
 * Each scroll runs in the given coroutine scope, so the key callback returns at once, and the
 * target is clamped to the scroll range.
 */
package com.tordanor.android.base_ui.compose.stb

import androidx.compose.foundation.ScrollState
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class VodFullDescriptionKeyHandler(
    private val scrollState: ScrollState,
    private val scope: CoroutineScope,
    private val basicStep: Float,
) : (KeyEvent) -> Boolean {
    /**
     * Implementing the (KeyEvent) -> Boolean function type lets an instance be passed directly as
     * a key-event callback.
     */
    override fun invoke(event: KeyEvent): Boolean = onKeyEvent(event)

    // Up/down keys scroll the text by one step and are always consumed; other keys pass through.
    fun onKeyEvent(event: KeyEvent): Boolean {
        return if (event.key == Key.DirectionUp) {
            if (event.type == KeyEventType.KeyDown && scrollState.canScrollBackward) {
                scope.launch {
                    // The comparison uses the Float step but the subtraction truncates it: value
                    // 100 with step 50.5 scrolls to 50, while value 30 clamps to 0.
                    val nextValue =
                        if (scrollState.value - basicStep > 0) scrollState.value - basicStep.toInt() else 0
                    scrollState.animateScrollTo(nextValue)
                }
            }
            true
        } else if (event.key == Key.DirectionDown) {
            if (event.type == KeyEventType.KeyDown && scrollState.canScrollForward) {
                scope.launch {
                    // For example, value 100, step 50 and maxValue 120 give 150, which is not
                    // below 120, so it scrolls to 120.
                    val nextValue = if (scrollState.value + basicStep < scrollState.maxValue) {
                        scrollState.value + basicStep.toInt()
                    } else {
                        scrollState.maxValue
                    }
                    scrollState.animateScrollTo(nextValue)
                }
            }
            true
        } else {
            false
        }
    }
}
