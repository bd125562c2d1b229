/*
 * Suspends while emitting the given press to the item's source; the same instance is needed later
 * to emit its release.
 */
package com.tordanor.android.base_ui.compose.stb.modifiers.stb_dpad_focusable

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction

internal suspend fun emitPress(boxInteractionSource: MutableInteractionSource, press: PressInteraction.Press) {
    boxInteractionSource.emit(press)
}
