/*
 * Wraps a Compose modifier with a key handler that passes key-down events to keyHandle and drops
 * repeats that arrive too soon after the last one it passed. The instance fields pick one of three
 * filters at composition time. Each branch remembers its own KeyRestrictController, so its
 * lastKeyTimePressed timestamp survives recomposition and is shared by every event that modifier
 * sees. The optimization flag from AppConfigProvider is read on every event, so changing it takes
 * effect without recomposing.
 */
package com.tordanor.android.base_ui.compose.stb.base_details_screen

import android.annotation.SuppressLint
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.onPreInterceptKeyBeforeSoftKeyboard
import androidx.compose.ui.input.key.type

import com.tordanor.android.base_core.domain.AppConfigProvider

/**
 * Lets a key press through to [keyHandle] at most once per [time] ms while optimization is active.
 * [type] 0 filters every key, 1 vertical keys (or every key with optimization off), 2 horizontal keys.
 */
@OptIn(ExperimentalComposeUiApi::class)
internal class KeyRestrictModifierFactory(
    private val type: Int,
    private val time: Long,
    private val keyHandle: KeyEvent.() -> Boolean,
) {
    @SuppressLint("ComposableModifierFactory")
    @Composable
    operator fun invoke(modifier: Modifier): Modifier {

        return when (type) {
            0 -> {
                val keyRestrictController = remember { KeyRestrictController() }
                modifier.onKeyEvent {
                    with(it) {
                        // The window is strict: with time 300 and the last press at 1000, a press
                        // at 1300 is still blocked and one at 1301 passes. Any other outcome,
                        // key-ups included, returns true and so consumes the event.
                        if ((keyRestrictController.lastKeyTimePressed + time < System.currentTimeMillis() || !AppConfigProvider.config.isOptimizeActive()) && this.type == KeyEventType.KeyDown) {
                            keyRestrictController.lastKeyTimePressed = System.currentTimeMillis()
                            this@KeyRestrictModifierFactory.keyHandle(this)
                        } else true
                    }
                }
            }
            1 -> {
                val keyRestrictController = remember { KeyRestrictController() }
                // This runs before the soft keyboard sees the key. Keys outside the filter and all
                // key-ups return false, so dispatch continues. Unlike the other branches, the time
                // check here also applies when optimization is off.
                modifier.onPreInterceptKeyBeforeSoftKeyboard outer@{
                    with(it) {
                        if ((
                                this.key == Key.DirectionUp || this.key == Key.DirectionDown
                                    || !AppConfigProvider.config.isOptimizeActive()
                                ) && this.type == KeyEventType.KeyDown
                        ) {

                            // Returning true from the outer lambda consumes a throttled press
                            // without calling the handler.
                            if (keyRestrictController.lastKeyTimePressed + time >= System.currentTimeMillis()) return@outer true
                            keyRestrictController.lastKeyTimePressed = System.currentTimeMillis()
                            return@with this@KeyRestrictModifierFactory.keyHandle(this)
                        } else false
                    }
                }
            }
            else -> {
                // Any type other than 0 and 1 lands in this branch.
                val keyRestrictController = remember { KeyRestrictController() }
                modifier.onPreInterceptKeyBeforeSoftKeyboard {
                    with(it) {
                        // Only left and right are claimed here; their key-ups and throttled
                        // presses are consumed, and every other key returns false.
                        if (this.key == Key.DirectionRight || this.key == Key.DirectionLeft) {
                            if ((
                                    (keyRestrictController.lastKeyTimePressed + time < System.currentTimeMillis() || !AppConfigProvider.config.isOptimizeActive())
                                    ) && this.type == KeyEventType.KeyDown
                            ) {
                                keyRestrictController.lastKeyTimePressed = System.currentTimeMillis()
                                this@KeyRestrictModifierFactory.keyHandle(this)
                            } else true
                        } else false
                    }
                }
            }
        }
    }
}
