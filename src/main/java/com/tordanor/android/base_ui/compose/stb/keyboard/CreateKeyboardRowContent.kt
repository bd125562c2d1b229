/*
 * Captures the arguments of one keyboard-row call, including the language button's FocusRequester
 * and the Modifier, and replays it through DrawableUtils.CreateKeyboardRow when invoked with a
 * Composer. The four icon ids are nullable and are passed on without checks. The change flags come
 * as two masks, changed and changed1, plus default. All of them are fixed at construction rather
 * than taken from the Int given to invoke, so each invocation repeats the identical call.
 */
package com.tordanor.android.base_ui.compose.stb.keyboard

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester

import coil.util.DrawableUtils

import com.tordanor.android.base_ui.compose.common.entity.ListDto
import com.tordanor.android.base_ui.compose.common.entity.MapDto

// Recomposes a keyboard row with the captured arguments.
class CreateKeyboardRowContent(
    private val keyboardBaseSettings: KeyboardBaseSettings,
    private val isAdditionalRowVisible: Boolean,
    private val alphabet: MapDto,
    private val defaultFocusSymbol: String,
    private val isCapsLock: Boolean,
    private val symbols: ListDto,
    private val iconResId: Int?,
    private val iconWide: Int?,
    private val iconSquare1: Int?,
    private val iconSquare2: Int?,
    private val textOnWideButton: String,
    private val onKeyboardButtonClick: (String, Boolean) -> DataKeyboardState,
    private val keyboardAction: KeyboardAction,
    private val isThaiKeyboard: Boolean,
    private val languageButtonRequester: FocusRequester,
    private val modifier: Modifier,
    private val changed: Int,
    private val changed1: Int,
    private val default: Int
) : (Composer, Int) -> Unit {

    override operator fun invoke(composer: Composer, p2: Int) {
        // Bit 0 is set on the first mask only, which the Compose runtime treats as forcing the
        // body to run. changed1 is normalized by updateChangedFlags without that bit, and default
        // goes through untouched.
        DrawableUtils.CreateKeyboardRow(
            keyboardBaseSettings,
            isAdditionalRowVisible,
            alphabet,
            defaultFocusSymbol,
            isCapsLock,
            symbols,
            iconResId,
            iconWide,
            iconSquare1,
            iconSquare2,
            textOnWideButton,
            onKeyboardButtonClick,
            keyboardAction,
            isThaiKeyboard,
            languageButtonRequester,
            modifier,
            composer,
            updateChangedFlags(changed or 1),
            updateChangedFlags(changed1),
            default
        )
    }
}
