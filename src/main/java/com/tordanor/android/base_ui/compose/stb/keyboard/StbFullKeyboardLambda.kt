/*
 * Holds every value the full horizontal keyboard needs and, when invoked in a composition, calls
 * StbFullKeyboard with them. The values are fixed when the object is built, so each call draws the
 * keyboard from the same state. Keyboard state changes only through onKeyboardButtonClick, and
 * focus can be moved to the language button through languageButtonRequester.
 */
package com.tordanor.android.base_ui.compose.stb.keyboard

import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusRequester

class `StbKeyboardHorizontalKt$StbFullKeyboard$2`(
    val isAddProfileKeyboard: Boolean,
    val keyboardBaseSettings: KeyboardBaseSettings,
    val onKeyboardButtonClick: (KeyboardAction, String?) -> Unit,
    val isCapsLock: Boolean,
    val isLanguageRow: Boolean,
    val isAdditionalRowVisible: Boolean,
    val isShowAdditionalRow: Boolean,
    val defaultFocusSymbol: String,
    val currentLang: String,
    val additionalRowInfo: Triple<String, Float, Float>?,
    val inputString: String,
    val languageButtonRequester: FocusRequester,
    val isHoldShift: Boolean,
) {
    @Composable
    operator fun invoke() {
        // The 13 arguments are passed by position in the same order as StbFullKeyboard declares
        // them. Because many are Booleans or Strings, that order must be kept when parameters
        // change. additionalRowInfo may be null.
        StbFullKeyboard(
            isAddProfileKeyboard,
            keyboardBaseSettings,
            onKeyboardButtonClick,
            isCapsLock,
            isLanguageRow,
            isAdditionalRowVisible,
            isShowAdditionalRow,
            defaultFocusSymbol,
            currentLang,
            additionalRowInfo,
            inputString,
            languageButtonRequester,
            isHoldShift,
        )
    }
}
