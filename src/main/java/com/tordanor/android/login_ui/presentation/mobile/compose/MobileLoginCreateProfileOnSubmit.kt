/*
 * Runs when a new profile name is submitted. It trims the name, validates it with
 * isValidProfileName (which also receives the error id and error flag), and sets the
 * submit-enabled flag from the result. On success it passes the name to createProfileClick, as a
 * plain string or wrapped in SettingsAction.OnCreateProfile depending on variant.
 */
package com.tordanor.android.login_ui.presentation.mobile.compose

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import com.tordanor.android.settings_core.entity.SettingsAction

internal class MobileLoginCreateProfileOnSubmit(
    private val errorToShort: String,
    private val errorMessageId: MutableState<Int>,
    private val isError: MutableState<Boolean>,
    private val submitEnabled: MutableState<Boolean>,
    private val createProfileClick: Function1<*, Unit>,
    private val profileName: MutableState<TextFieldValue>,
    // 0 passes the current profile name text, any other value a create-profile action
    private val variant: Int,
) : Function1<String, Unit> {
    /**
     * The casts are unchecked, so the caller must supply a lambda whose parameter type matches
     * variant: a String for 0, SettingsAction.OnCreateProfile for any other value.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(name: String) {
        val newName = name.trim()
        if (isValidProfileName(errorMessageId, isError, errorToShort, newName)) {
            submitEnabled.value = true
            // Variant 0 sends the field's current text, trimmed again, instead of the submitted
            // name.
            if (variant == 0)
                (createProfileClick as (String) -> Unit).invoke(profileName.value.text.trim())
            else
                (createProfileClick as (SettingsAction.OnCreateProfile) -> Unit)
                    .invoke(SettingsAction.OnCreateProfile(newName.trim()))
        } else {
            submitEnabled.value = false
        }
        // The field is rewritten with the trimmed name whether or not it passed validation, so "
        // Home " becomes "Home". The selection resets to the TextFieldValue default.
        profileName.value = TextFieldValue(newName)
    }
}
