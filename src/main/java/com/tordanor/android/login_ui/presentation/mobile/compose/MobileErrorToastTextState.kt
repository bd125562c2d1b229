/*
 * Produces a fresh Compose state for nullable text, starting at null; under structural equality,
 * setting an equal string triggers no recomposition.
 */
package com.tordanor.android.login_ui.presentation.mobile.compose

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy

object MobileErrorToastTextState : () -> MutableState<String?> {
    override fun invoke(): MutableState<String?> {
        return mutableStateOf(value = null, structuralEqualityPolicy())
    }
}
