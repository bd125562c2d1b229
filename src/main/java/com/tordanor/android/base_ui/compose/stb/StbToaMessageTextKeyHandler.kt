/*
 * Handles D-pad keys for a scrolling text. Up on key down animates a step backward, and Down on
 * key down animates a step forward. When Down finds nothing left to scroll, it reports the end
 * through onScrollToEnd(true). Up and unrelated keys return false and pass on, while Down is
 * consumed on both key down and key up.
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

class StbToaMessageTextKeyHandler(
    private val scrollState:ScrollState,
    private val scope: CoroutineScope,
    private val onScrollToEnd: (Boolean) -> Unit,
    private val basicStep : Float,
    private val paddingTop: Float
) : (KeyEvent) -> Boolean{

    override fun invoke(event: KeyEvent): Boolean {
        return handleKey(event)
    }

    private fun handleKey(event: KeyEvent): Boolean {
        if (event.key == Key.DirectionUp) {
            if (event.type == KeyEventType.KeyDown && scrollState.canScrollBackward) {
                scope.launch {
                    var offSet = scrollState.value

                    // Step up by basicStep plus top padding, otherwise settle at the top padding
                    offSet = when {
                        // For example, with a value of 500, a basicStep of 100 and a paddingTop of
                        // 20, the target is 380. With a value of 100, the sum drops below zero and
                        // the target settles at 20.
                        offSet - basicStep - paddingTop.toInt() > 0 ->{
                            offSet - basicStep.toInt() - paddingTop.toInt()
                        }
                        else -> paddingTop.toInt()
                    }

                    scrollState.animateScrollTo(offSet)
                }
                // Returns false even after starting the scroll, so the same Up press still reaches
                // other handlers.
                return false
            } else return false
        } else if (event.key == Key.DirectionDown) {
            if (event.type == KeyEventType.KeyDown) {
                if (scrollState.canScrollForward) {
                    scope.launch {
                        // Counts from the position plus the top padding, and clamps the last step
                        // to maxValue. With a value of 300, a padding of 20, a step of 100 and a
                        // max of 400, 420 is not below 400, so the step becomes 80 and the target
                        // is 400.
                        var offSet = scrollState.value + paddingTop.toInt()
                        val step = when {
                            offSet + basicStep < scrollState.maxValue -> basicStep.toInt()
                            else -> scrollState.maxValue - offSet
                        }
                        offSet += step
                        scrollState.animateScrollTo(offSet)
                    }
                } else onScrollToEnd.invoke(true)
                return true
            } else return true
        }
        return false
    }
   }
