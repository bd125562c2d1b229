/*
 * Handles a submitted profile name. It trims the name and checks it with isValidProfileName
 * against the backButtonKeyAction and playerStateHandler states and extendedStateName. When the
 * check passes, it raises SettingsAction.OnUpdateProfile carrying the progressRequester profile
 * and a new Profile with the same id and the trimmed name. visibleControlHelper records the
 * check's outcome, and mainPlayerRequester is set to the trimmed text whether or not the name was
 * valid.
 */
package com.tordanor.media_ui.compose.stb.player_ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

import com.tordanor.android.base_ui.compose.isValidProfileName

import com.tordanor.android.base_core.domain.Profile
import com.tordanor.android.settings_core.entity.SettingsAction

class StbPlayerDefaultProfileNameLambda(
    private val extendedStateName: String,
    private val backButtonKeyAction: MutableState<String?>,
    private val playerStateHandler: MutableState<Boolean>,
    private val visibleControlHelper: MutableState<Boolean>,
    private val onExternalKeyEvents: Function1<SettingsAction.OnUpdateProfile, Unit>,
    private val progressRequester: Profile,
    private val mainPlayerRequester: MutableState<TextFieldValue>,
) : Function1<String, Unit> {
    override fun invoke(name: String) {
        // Trimming first means an input of "  Kids " is both checked and written back as "Kids".
        val trimmedName = name.trim()
        if (isValidProfileName(
                backButtonKeyAction,
                playerStateHandler,
                extendedStateName,
                trimmedName
            )
        ) {
            visibleControlHelper.value = true
            onExternalKeyEvents(
                SettingsAction.OnUpdateProfile(
                    progressRequester,
                    Profile(
                        progressRequester.id,
                        trimmedName
                    )
                )
            )
        } else visibleControlHelper.value = false
        mainPlayerRequester.value = TextFieldValue(trimmedName)
    }
}
