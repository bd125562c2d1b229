package com.tordanor.android.base_ui.compose

import androidx.compose.runtime.MutableState

/** A username passes when it is not empty, at most [maxLength] long and holds no white space; otherwise [errorMessage] gets the failed rule's message. */
fun isValidUsrNameText(
    text: String,
    maxLength: Int,
    usernameLengthError: String,
    usernamePatternError: String,
    usernameEmptyError: String,
    errorMessage: MutableState<String?>
): Boolean {
    errorMessage.value = when {
        text.isEmpty() -> usernameEmptyError
        text.length > maxLength -> usernameLengthError
        text.any { it.isWhitespace() } -> usernamePatternError
        else -> null
    }
    return errorMessage.value == null
}
