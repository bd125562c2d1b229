/*
 * Builds a suspend block for a Compose effect that reads the stored press and the focus flag once
 * per run, and emits a matching release only when a press exists and the item is unfocused.
 */
package com.tordanor.android.base_ui.compose.stb

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope

// Releases a pending press once the item has lost focus.
fun DpadFocusableReleaseEffect(
    previousPress: MutableState<PressInteraction.Press?>,
    boxInteractionSource: MutableInteractionSource,
    isItemFocused: State<Boolean>,
): suspend CoroutineScope.() -> Unit = {
    val press = previousPress.value
    if (press != null && !isItemFocused.value) {
        // Release carries the original Press so listeners can pair it with the press it ends.
        // previousPress is left unchanged here.
        boxInteractionSource.emit(PressInteraction.Release(press))
    }
}
