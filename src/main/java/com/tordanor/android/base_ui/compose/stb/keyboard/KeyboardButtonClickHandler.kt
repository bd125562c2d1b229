/*
 * Turns each on-screen keyboard press into edits of shared Compose state. The handler is itself a
 * (KeyboardAction, String?) -> Unit function, so it fits the onKeyboardButtonClick parameter of
 * the keyboard content wrappers. Each press runs one branch of invoke, which writes the
 * caller-owned MutableState fields (text, language, caps flags, keyboard type, popup row) and
 * reports text edits through onInputStringChanged.
 */
package com.tordanor.android.base_ui.compose.stb.keyboard

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp

class KeyboardButtonClickHandler(
    private val onConfirm: (String) -> Unit,
    private val maxLength: Int?,
    private val onInputStringChanged: (String) -> Unit,
    private val onClear: () -> Unit,
    private val hideAdditionalRowLambda: () -> Unit,
    private val forceRequestFocusOnHide: () -> Unit,
    private val inputString: MutableState<String>,
    private val currentLang: MutableState<String>,
    private val isCapsLock: MutableState<Boolean>,
    private val holdShift: MutableState<Boolean>,
    private val defaultFocusedSymbol: MutableState<String>,
    private val additionalRowInfo: MutableState<Triple<Dp, Dp, String>>,
    private val isShowAdditionalRowRemember: MutableState<Boolean>,
    private val isLanguageRow: MutableState<Boolean>,
    private val keyboardType: MutableState<KeyboardType>,
    private val isAdditionalRowVisibleRemember: MutableState<Boolean>,
    private val isThaiKeyboard: MutableState<Boolean>,
) : (KeyboardAction, String?) -> Unit {

    override fun invoke(keyboardAction: KeyboardAction, symbolRepresentation: String?) {
        when (keyboardAction) {
            KeyboardAction.Confirm -> {
                onConfirm(inputString.value)
            }

            is KeyboardAction.Char -> {
                // This shadows the parameter: under "th" the symbol is trimmed, so surrounding
                // whitespace from the key never reaches inputString.
                val symbolRepresentation = if (currentLang.value == "th") symbolRepresentation?.trim() else symbolRepresentation
                // A null maxLength means no limit. With maxLength 4 and "abcd" typed, 4 < 4 fails,
                // so the press is dropped and no callback fires.
                if (maxLength == null || inputString.value.length < maxLength) {
                    if (isCapsLock.value) {
                        symbolRepresentation?.let { inputString.value = inputString.value + it.uppercase() }

                        // Without hold, caps lasts for one letter: "a" is appended as "A", then
                        // isCapsLock turns off, and under "th" the default focus symbol is also
                        // cleared.
                        if (!holdShift.value) {
                            isCapsLock.value = false
                            if (currentLang.value == "th") defaultFocusedSymbol.value = ""
                        }
                    } else symbolRepresentation?.let { inputString.value = inputString.value + it.lowercase() }
                    // This fires even when the symbol is null and nothing was appended.
                    onInputStringChanged(inputString.value)
                }
            }

            KeyboardAction.Backspace -> {
                // On empty text, dropLast leaves "" and the callback still fires.
                inputString.value = inputString.value.dropLast(1)
                onInputStringChanged(inputString.value)
            }

            KeyboardAction.Space -> {
                // Like Char, this is checked against maxLength and calls
                // onInputStringChanged.
                if (maxLength == null || inputString.value.length < maxLength) {
                    inputString.value = inputString.value + " "
                    onInputStringChanged(inputString.value)
                }
            }

            KeyboardAction.ArrowBack,
            KeyboardAction.ArrowForward,
            -> {
            }

            KeyboardAction.CapsLock -> {
                // This is a three-step cycle: off goes to one-shot caps, one-shot caps goes to
                // held shift, and held shift turns both flags off and clears the default focus
                // symbol.
                if (isCapsLock.value && !holdShift.value) {
                    holdShift.value = true
                } else if (!isCapsLock.value && !holdShift.value) {
                    isCapsLock.value = true
                } else if (isCapsLock.value && holdShift.value) {
                    isCapsLock.value = false
                    holdShift.value = false
                    defaultFocusedSymbol.value = ""
                }
            }

            KeyboardAction.Clear -> {
                // onClear runs while inputString still holds the old text.
                onClear()
                inputString.value = ""
                onInputStringChanged(inputString.value)
            }

            is KeyboardAction.Language -> {
                // The action's x and y become Dp offsets for the popup row. Setting isLanguageRow
                // separates this from AdditionalLetters, which leaves that flag untouched.
                additionalRowInfo.value = Triple(Dp(keyboardAction.x), Dp(keyboardAction.y), "")
                isShowAdditionalRowRemember.value = true
                isLanguageRow.value = true
            }

            KeyboardAction.SpecialSymbols -> {
                // This toggles between SPECIAL_SYMBOLS and FULL, and any other current type
                // switches to SPECIAL_SYMBOLS. Both directions reset caps and held shift.
                if (keyboardType.value == KeyboardType.SPECIAL_SYMBOLS) {
                    keyboardType.value = KeyboardType.FULL
                    defaultFocusedSymbol.value = "!#$"
                } else {
                    keyboardType.value = KeyboardType.SPECIAL_SYMBOLS
                    defaultFocusedSymbol.value = "abc"
                }
                isCapsLock.value = false
                holdShift.value = false
            }

            is KeyboardAction.AdditionalLetters -> {
                additionalRowInfo.value = Triple(Dp(keyboardAction.x), Dp(keyboardAction.y), keyboardAction.symbol ?: "")
                isShowAdditionalRowRemember.value = true
            }

            KeyboardAction.HideAdditionalRow -> {
                hideAdditionalRowLambda()
            }

            KeyboardAction.AdditionalRowIsNowVisible -> {
                isAdditionalRowVisibleRemember.value = true
            }

            is KeyboardAction.OnLanguageChanged -> {
                isCapsLock.value = false
                hideAdditionalRowLambda()
                // The language comes from the symbolRepresentation argument, not from the action.
                // "Fra" gives "fr", and an unlisted label, including null, falls back to "en".
                currentLang.value = when (symbolRepresentation) {
                    "Eng" -> "en"
                    "Ptg" -> "pt"
                    "ไทย" -> "th"
                    "Fra" -> "fr"
                    "Esp" -> "es"
                    else -> "en"
                }
                isThaiKeyboard.value = currentLang.value == "th"
                defaultFocusedSymbol.value = if (isThaiKeyboard.value) "\u0e48 " else "n"
                isCapsLock.value = false
                holdShift.value = false
                // This runs last, after the additional row has been hidden and all state updated.
                forceRequestFocusOnHide()
            }
        }
    }
}
