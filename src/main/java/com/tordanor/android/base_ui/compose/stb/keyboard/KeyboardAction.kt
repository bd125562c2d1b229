package com.tordanor.android.base_ui.compose.stb.keyboard

/**
 * What a key of the on-screen keyboard does; KeyboardButtonClickHandler applies it to the input.
 * Language and AdditionalLetters carry the key's position, where the extra row opens.
 */
sealed class KeyboardAction {
    object Confirm : KeyboardAction()
    object Char : KeyboardAction()
    object Backspace : KeyboardAction()
    object Space : KeyboardAction()
    object ArrowBack : KeyboardAction()
    object ArrowForward : KeyboardAction()
    object CapsLock : KeyboardAction()
    object Clear : KeyboardAction()
    object SpecialSymbols : KeyboardAction()
    object HideAdditionalRow : KeyboardAction()
    object AdditionalRowIsNowVisible : KeyboardAction()
    object OnLanguageChanged : KeyboardAction()
    data class Language(val x: Float, val y: Float) : KeyboardAction()

    /** A key held long: its symbol (may be null) and position. */
    data class AdditionalLetters(val symbol: String?, val x: Float, val y: Float) : KeyboardAction()
}
