package com.tordanor.android.base_ui.compose.stb

/** The input field that the on-screen keyboard types into; StbKeyboardController keeps one value per field. */
sealed class KeyboardFieldType {
    object PID : KeyboardFieldType()
    object Email : KeyboardFieldType()
    object Password : KeyboardFieldType()
    object ConfirmPassword : KeyboardFieldType()
    object PinCode : KeyboardFieldType()
    object VerificationCode : KeyboardFieldType()
}
