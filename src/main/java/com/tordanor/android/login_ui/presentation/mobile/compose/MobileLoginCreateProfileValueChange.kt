/*
 * Handles edits to the create-profile name field. Each edit stores the new TextFieldValue and sets
 * the submit-enabled flag from isValidProfileName, called on the trimmed text along with the error
 * states. The states are held untyped and cast per variant: variant 0 uses each slot as its name
 * says, while the other variants use the same slots in shifted roles.
 */
package com.tordanor.android.login_ui.presentation.mobile.compose

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

@Suppress("UNCHECKED_CAST")
internal class MobileLoginCreateProfileValueChange(
    private val submitEnabled: MutableState<*>,
    private val errorMessageId: MutableState<*>,
    private val errorToShort: String,
    private val isError: MutableState<*>,
    private val profileName: MutableState<*>,
    // selects which of the shared change handlers this instance runs
    private val variant: Int,
) : Function1<TextFieldValue, Unit> {

    /**
     * Takes typed states in a different argument order and always selects variant 0, so each slot
     * keeps the role its name gives it.
     */
    constructor(
        submitEnabled: MutableState<Boolean>,
        errorToShort: String,
        errorMessageId: MutableState<Int>,
        isError: MutableState<Boolean>,
        profileName: MutableState<TextFieldValue>,
    ) : this(submitEnabled, errorMessageId, errorToShort, isError, profileName, 0)

    override fun invoke(value: TextFieldValue) {
        when (variant) {
            // Validation sees the trimmed text while the field keeps what was typed, so "  ab " is
            // judged as "ab" but is still shown with its spaces.
            0 -> {
                (this.profileName as MutableState<TextFieldValue>).value = value
                (this.submitEnabled as MutableState<Boolean>).value =
                    isValidProfileName(
                        errorMessageId as MutableState<Int>,
                        isError as MutableState<Boolean>,
                        errorToShort,
                        value.text.trim()
                    )
            }
            // in the other handlers the captured states hold the text, the enabled flag and the error states
            1 -> {
                // Here the submitEnabled slot holds the field value, errorMessageId the enabled
                // flag, isError the error id and profileName the error flag. The else branch uses
                // the same mapping.
                val text = submitEnabled as MutableState<TextFieldValue>
                // This branch validates the text read back from the state it just wrote, while the
                // else branch validates the incoming value directly. Both see the same text.
                text.value = value
                (errorMessageId as MutableState<Boolean>).value =
                    isValidProfileName(
                        isError as MutableState<Int>,
                        profileName as MutableState<Boolean>,
                        errorToShort,
                        text.value.text.trim()
                    )
            }
            else -> {
                (submitEnabled as MutableState<TextFieldValue>).value = value
                (errorMessageId as MutableState<Boolean>).value =
                    isValidProfileName(
                        isError as MutableState<Int>,
                        profileName as MutableState<Boolean>,
                        errorToShort,
                        value.text.trim()
                    )
            }
        }
    }
}
