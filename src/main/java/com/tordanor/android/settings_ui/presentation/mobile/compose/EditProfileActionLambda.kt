/*
 * Clear-field callback for the profile name input: it empties the shared edited-name state and
 * turns off the shared submit flag, so every composable reading either state sees both changes.
 */
package com.tordanor.android.settings_ui.presentation.mobile.compose

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

internal class EditProfileActionLambda(
    private val profileNameEdited: MutableState<TextFieldValue>,
    private val submitEnabled: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        profileNameEdited.value = TextFieldValue("")
        submitEnabled.value = false
    }
}
