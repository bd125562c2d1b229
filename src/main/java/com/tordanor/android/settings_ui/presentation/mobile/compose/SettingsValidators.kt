package com.tordanor.android.settings_ui.presentation.mobile.compose

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import java.util.regex.Pattern

/** A password field passes when [pswMatcher] matches it; otherwise [errorMessage] gets [invalidPasswordError]. */
internal fun isValidPasswordText(text: String, pswMatcher: Pattern, invalidPasswordError: String, errorMessage: MutableState<String?>): Boolean {
    val isValid = pswMatcher.matcher(text).matches()
    errorMessage.value = if (isValid) null else invalidPasswordError
    return isValid
}

/** Submit is allowed while no field of the form shows an error. */
internal fun isAllInputsValid(vararg isError: State<Boolean>): Boolean = isError.none { it.value }
