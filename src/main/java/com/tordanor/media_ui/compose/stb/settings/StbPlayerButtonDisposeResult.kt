/*
 * Moves focus somewhere sensible when a focused player button leaves composition while the
 * controls are still shown.
 */
package com.tordanor.media_ui.compose.stb.settings

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager

import com.tordanor.media_ui.compose.stb.ControlsHelper
import com.tordanor.media_ui.compose.stb.StbControlsState
import com.tordanor.media_ui.compose.stb.StbFocusHelper

internal class StbPlayerButtonDisposeResult(
    private val visibilityHelper: ControlsHelper,
    private val focusHelper: StbFocusHelper,
    private val manager: FocusManager,
    private val isFocused: MutableState<Boolean>,
) : DisposableEffectResult {
    override fun dispose() {
        // It acts only when this button held focus and the controls are not Gone; otherwise focus
        // is left alone.
        if (isFocused.value && visibilityHelper.controlsState.value !is StbControlsState.Gone) {
            try {
                // The default requester is tried first, and focus moves left if it is null. If
                // requestFocus throws, for example because the requester is not attached, focus
                // also moves left.
                focusHelper.defaultRequester?.requestFocus() ?: manager.moveFocus(FocusDirection.Left)
            } catch (e: Exception) {
                manager.moveFocus(FocusDirection.Left)
            }
        }
    }
}
