/*
 * Emits a Release wrapping the given Press; it must be the same instance emitted earlier so
 * collectors can pair the two.
 */
package com.tordanor.android.base_ui.compose.stb.modifiers.stb_dpad_focusable

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction

internal suspend fun emitPressRelease(boxInteractionSource: MutableInteractionSource, previousPress: PressInteraction.Press) {
    boxInteractionSource.emit(PressInteraction.Release(previousPress))
}
