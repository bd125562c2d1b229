/*
 * Holds the thirteen inputs of the StbSearchKeyboard composable and passes them on, in declaration
 * order, when invoked inside a composition. They are plain values rather than MutableState, so
 * each instance shows a fixed snapshot.
 */
package com.tordanor.android.base_ui.compose.stb.keyboard

import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.unit.Dp

class SearchKeyboardContent(
    private val keyboardBaseSettings: KeyboardBaseSettings,
    private val onKeyboardButtonClick: (keyboardAction: KeyboardAction, symbolRepresentation: String?) -> Unit,
    private val isCapsLock: Boolean,
    private val isLanguageRow: Boolean,
    private val isAdditionalRowVisible: Boolean,
    private val isShowAdditionalRow: Boolean,
    private val defaultFocusSymbol: String,
    private val currentLang: String,
    private val additionalRowInfo: Triple<Dp, Dp, String>,
    private val inputString: String,
    private val isNeedForceSearchFocus: Boolean,
    private val languageButtonRequester: FocusRequester,
    private val isHoldShift: Boolean,
) {
    @Composable
    operator fun invoke() {
        StbSearchKeyboard(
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
            isNeedForceSearchFocus,
            languageButtonRequester,
            isHoldShift,
        )
    }
}
