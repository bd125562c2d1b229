/*
 * Captures one action-buttons call's arguments in immutable fields and replays that call through
 * DrawableUtils.CreateActionButtons each time it is invoked with a Composer. Repeated invocations
 * therefore always pass the same values.
 */
package com.tordanor.android.base_ui.compose.stb.keyboard

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

import coil.util.DrawableUtils

// Recomposes the action buttons with the captured arguments.
class CreateActionButtonsContent(
    private val inputString: String,
    private val isSearchType: Boolean,
    private val isAddProfileKeyboard: Boolean,
    private val keyboardBaseSettings: KeyboardBaseSettings,
    private val isAdditionalRowVisible: Boolean,
    private val onKeyboardButtonClick: (String, Boolean) -> DataKeyboardState,
    private val isSpaceButtonNeeded: Boolean,
    private val isNeedForceSearchFocus: Boolean,
    private val isThaiKeyboard: Boolean,
    private val changed: Int,
    private val default: Int
) : (Composer, Int) -> Unit {

    override operator fun invoke(composer: Composer, p2: Int) {
        // ORing 1 sets the lowest bit of the changed mask, which the Compose runtime reads as a
        // forced run, so the body executes even when the arguments equal the previous ones. The p2
        // argument is never read, and default is forwarded unchanged.
        DrawableUtils.CreateActionButtons(
            inputString,
            isSearchType,
            isAddProfileKeyboard,
            keyboardBaseSettings,
            isAdditionalRowVisible,
            onKeyboardButtonClick,
            isSpaceButtonNeeded,
            isNeedForceSearchFocus,
            isThaiKeyboard,
            composer,
            updateChangedFlags(changed or 1),
            default
        )
    }
}
