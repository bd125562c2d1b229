/*
 * Emits a Release for the last recorded press only when one exists and the item is no longer
 * focused. This returns an indication still showing the pressed state on an unfocused item to
 * rest.
 */
package com.tordanor.android.base_ui.compose.stb.modifiers.stb_dpad_focusable

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

internal suspend fun releaseStalePress(
    previousPress: MutableState<PressInteraction.Press?>,
    boxInteractionSource: MutableInteractionSource,
    derivedFocusable: State<Boolean>
) {
    val press: PressInteraction.Press? = previousPress.value
    if (press != null && !derivedFocusable.value) {
        boxInteractionSource.emit(PressInteraction.Release(press))
    }
}
