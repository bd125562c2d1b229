/*
 * Emits a Release that wraps the given Press, ending that specific press for every collector of
 * the source.
 */
package com.tordanor.android.base_ui.compose.stb

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction

suspend fun dpadFocusableEmitRelease(boxInteractionSource: MutableInteractionSource,previousPress: PressInteraction.Press) {
    boxInteractionSource.emit(PressInteraction.Release(previousPress))
}
