package com.tordanor.android.base_ui.compose.stb

import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.MutableInteractionSource

/**
 * focus must be the Focus emitted earlier, or focused state stays set.
 */
suspend fun dpadFocusableEmitUnfocus(boxInteractionSource: MutableInteractionSource,focus: FocusInteraction.Focus) {
    boxInteractionSource.emit(FocusInteraction.Unfocus(focus))
}
