/*
 * Suspends while emitting the given focus interaction to the item's source, so indications
 * collecting it show the focused state.
 */
package com.tordanor.android.base_ui.compose.stb.modifiers.stb_dpad_focusable

import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.MutableInteractionSource

internal suspend fun emitFocus(boxInteractionSource: MutableInteractionSource, newFocusInteraction: FocusInteraction.Focus) {
    boxInteractionSource.emit(newFocusInteraction)
}
