/*
 * Builds a no-argument submit action that reads the current profile-name state and hands its text
 * to onSubmit. Variant decides the type that state holds and whether the text is trimmed.
 */
package com.tordanor.android.login_ui.presentation.mobile.compose

import androidx.compose.runtime.State
import androidx.compose.ui.text.input.TextFieldValue

internal class MobileLoginCreateProfileSubmit(
    private val onSubmit: (name: String) -> Unit,
    private val profileName: State<*>,
    // selects which of the shared submit handlers this instance runs
    private val variant: Int,
) : Function0<Unit> {
    override fun invoke() = when (variant) {
        // These are checked casts, so a state whose value does not have the type this variant
        // expects throws ClassCastException.
        1, 2 -> onSubmit.invoke(profileName.value as String)
        3 -> onSubmit.invoke((profileName.value as TextFieldValue).text)
        else -> onSubmit.invoke((profileName.value as TextFieldValue).text.trim())
    }
}
