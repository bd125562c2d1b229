package com.tordanor.android.base_ui.compose

import androidx.compose.runtime.MutableState

/** A profile name passes when it is not empty; otherwise [errorMessage] gets [errorToShort] and [isError] is set. */
fun isValidProfileName(errorMessage: MutableState<String?>, isError: MutableState<Boolean>, errorToShort: String, name: String): Boolean {
    isError.value = name.isEmpty()
    errorMessage.value = if (isError.value) errorToShort else null
    return !isError.value
}
