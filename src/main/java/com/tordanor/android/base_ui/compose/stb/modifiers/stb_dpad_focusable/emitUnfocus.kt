/*
 * Emits an Unfocus wrapping the given Focus, which must be the instance emitted earlier so
 * collectors drop that focus.
 */
package com.tordanor.android.base_ui.compose.stb.modifiers.stb_dpad_focusable

import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.MutableInteractionSource

internal suspend fun emitUnfocus(boxInteractionSource: MutableInteractionSource, focus: FocusInteraction.Focus) {
    boxInteractionSource.emit(FocusInteraction.Unfocus(focus))
}
