/*
 * Captures the arguments of one additional-letters-row call and replays it through
 * DrawableUtils.CreateAdditionalLettersRow_8u0NR3k whenever it is invoked with a Composer. The
 * change flags of that call arrive as two masks, changed and changed1, plus default. All three are
 * taken from construction rather than from the Int passed to invoke.
 */
package com.tordanor.android.base_ui.compose.stb.keyboard

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

import coil.util.DrawableUtils

import com.tordanor.android.base_ui.compose.common.entity.ListDto

// Recomposes the additional letters row with the captured arguments.
class CreateAdditionalLettersRowContent(
    private val keyboardBaseSettings: KeyboardBaseSettings,
    private val isLanguageRow: Boolean,
    private val rowDirection: AdditionalRowDirection,
    private val x: Float,
    private val y: Float,
    private val isCapsLock: Boolean,
    private val buttonSpacing: Float,
    private val firstSymbol: String,
    private val letters: ListDto,
    private val keyboardAction: KeyboardAction,
    private val onKeyboardButtonClick: (String, Boolean) -> DataKeyboardState,
    private val isThaiKeyboard: Boolean,
    private val changed: Int,
    private val changed1: Int,
    private val default: Int
) : (Composer, Int) -> Unit {

    override operator fun invoke(composer: Composer, p2: Int) {
        // Only the first mask gets bit 0 ORed in, the forced-run marker the Compose runtime reads.
        // changed1 passes through updateChangedFlags without it, and the Int argument of invoke is
        // ignored.
        DrawableUtils.CreateAdditionalLettersRow_8u0NR3k(
            keyboardBaseSettings,
            isLanguageRow,
            rowDirection,
            x,
            y,
            isCapsLock,
            buttonSpacing,
            firstSymbol,
            letters,
            keyboardAction,
            onKeyboardButtonClick,
            isThaiKeyboard,
            composer,
            updateChangedFlags(changed or 1),
            updateChangedFlags(changed1),
            default
        )
    }
}
