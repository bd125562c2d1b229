/*
 * Emits the given Focus into the interaction source, so focus collectors such as
 * collectIsFocusedAsState report focused.
 */
package com.tordanor.android.base_ui.compose.stb

import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.MutableInteractionSource

suspend fun dpadFocusableEmitFocus(boxInteractionSource: MutableInteractionSource, newFocusInteraction: FocusInteraction.Focus){
    boxInteractionSource.emit(newFocusInteraction)
}
