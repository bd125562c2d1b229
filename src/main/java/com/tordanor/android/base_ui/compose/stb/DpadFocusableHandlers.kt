/*
 * Turns a D-pad item's focus changes and OK-key events into interactions on its
 * MutableInteractionSource, so anything observing that source sees focus and press. Each handler
 * keeps the pending interaction in a MutableState, so the closing Unfocus or Release carries the
 * same object that was emitted. Emission is launched on the given scope.
 */
package com.tordanor.android.base_ui.compose.stb

import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import androidx.compose.ui.unit.IntSize
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Mirrors the focus target's state into the interaction source: a Focus on gain, its Unfocus on loss. */
internal fun dpadFocusableOnStateOf(
    scope: CoroutineScope,
    source: MutableInteractionSource,
    focusInteraction: MutableState<FocusInteraction.Focus?>,
    state: FocusState,
) {
    val previous = focusInteraction.value
    // The null check means repeated focused callbacks emit only one Focus.
    if (state.isFocused && previous == null) {
        val focus = FocusInteraction.Focus()
        focusInteraction.value = focus
        scope.launch { dpadFocusableEmitFocus(source, focus) }
    } else if (!state.isFocused && previous != null) {
        focusInteraction.value = null
        // The stored Focus goes into the Unfocus, so it ends exactly the interaction that was
        // started.
        scope.launch { dpadFocusableEmitUnfocus(source, previous) }
    }
}

/** OK/Enter presses the item (a Press at its centre on key down) and clicks it on key up; other keys pass on. */
internal fun dpadFocusableKeyHandler(
    scope: CoroutineScope,
    size: MutableState<IntSize>,
    source: MutableInteractionSource,
    pressInteraction: MutableState<PressInteraction.Press?>,
    onClick: () -> Unit,
    event: KeyEvent,
): Boolean {
    // Only centre, Enter and number-pad Enter are handled, and any event type of these keys is
    // consumed by returning true. Returning false lets every other key propagate.
    if (event.key != Key.DirectionCenter && event.key != Key.Enter && event.key != Key.NumPadEnter) return false
    when (event.type) {
        // Holding the key sends repeated KeyDowns, and the null check keeps it to one Press.
        // Example: a 200 x 100 item is pressed at (100, 50).
        KeyEventType.KeyDown -> if (pressInteraction.value == null) {
            val press = PressInteraction.Press(Offset(size.value.width / 2f, size.value.height / 2f))
            pressInteraction.value = press
            scope.launch { dpadFocusableEmitPress(source, press) }
        }
        KeyEventType.KeyUp -> {
            pressInteraction.value?.let { press ->
                pressInteraction.value = null
                scope.launch { dpadFocusableEmitRelease(source, press) }
            }
            // onClick runs on every KeyUp of these keys, even when no Press was recorded, such as
            // when the KeyDown went elsewhere.
            onClick()
        }
    }
    return true
}
