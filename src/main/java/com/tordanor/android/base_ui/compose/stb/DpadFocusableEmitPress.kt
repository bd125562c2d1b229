/*
 * Emits the given Press into the interaction source, starting a pressed state for its indications.
 */
package com.tordanor.android.base_ui.compose.stb

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction

suspend fun dpadFocusableEmitPress(boxInteractionSource: MutableInteractionSource,press: PressInteraction.Press) {
    boxInteractionSource.emit(press)
}
