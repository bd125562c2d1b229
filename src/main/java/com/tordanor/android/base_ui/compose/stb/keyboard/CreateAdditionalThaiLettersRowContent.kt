/*
 * Captures the arguments of one Thai additional-letters-row call and replays it through
 * DrawableUtils.CreateAdditionalThaiLettersRow_gNPyAyM when invoked with a Composer. Unlike the
 * general row, it carries no language-row, direction or Thai flags, and it needs only one change
 * mask.
 */
package com.tordanor.android.base_ui.compose.stb.keyboard

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

import coil.util.DrawableUtils

import com.tordanor.android.base_ui.compose.common.entity.ListDto

// Recomposes the additional Thai letters row with the captured arguments.
class CreateAdditionalThaiLettersRowContent(
    private val keyboardBaseSettings: KeyboardBaseSettings,
    private val x: Float,
    private val y: Float,
    private val isCapsLock: Boolean,
    private val buttonSpacing: Float,
    private val firstSymbol: String,
    private val letters: ListDto,
    private val keyboardAction: KeyboardAction,
    private val onKeyboardButtonClick: (String, Boolean) -> DataKeyboardState,
    private val changed: Int,
    private val default: Int
) : (Composer, Int) -> Unit {

    override operator fun invoke(composer: Composer, p2: Int) {
        // The expression changed or 1 sets the forced bit, so the Compose runtime runs the body
        // even when the arguments are unchanged. The p2 value is not used.
        DrawableUtils.CreateAdditionalThaiLettersRow_gNPyAyM(
            keyboardBaseSettings,
            x,
            y,
            isCapsLock,
            buttonSpacing,
            firstSymbol,
            letters,
            keyboardAction,
            onKeyboardButtonClick,
            composer,
            updateChangedFlags(changed or 1),
            default
        )
    }
}
