/*
 * Produces the text-change handler for the change-username field, which keeps the field value, the
 * error flag and submit availability in step.
 */
package com.tordanor.android.settings_ui.presentation.mobile.compose

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

import com.tordanor.android.base_ui.compose.isValidUsrNameText

/**
 * The new value is stored before validation, and validation runs on the plain text without
 * annotations. submitEnabled is always the inverse of isError, so valid text enables submit and
 * invalid text disables it.
 */
internal fun mobileSettingsChangeUsernameTextChange(
    userNameString: MutableState<TextFieldValue>,
    isError: MutableState<Boolean>,
    maxLength: Int,
    usernameLengthError: String,
    usernamePatternError: String,
    usernameEmptyError: String,
    errorMessage: MutableState<String?>,
    submitEnabled: MutableState<Boolean>
): (TextFieldValue) -> Unit = { textFieldValue ->
    userNameString.value = textFieldValue

    isError.value = !isValidUsrNameText(
        text = textFieldValue.annotatedString.text,
        maxLength = maxLength,
        usernameLengthError = usernameLengthError,
        usernamePatternError = usernamePatternError,
        usernameEmptyError = usernameEmptyError,
        errorMessage = errorMessage
    )
    submitEnabled.value = !isError.value
}
