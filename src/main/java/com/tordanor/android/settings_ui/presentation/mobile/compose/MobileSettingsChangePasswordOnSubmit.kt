/*
 * Runs the final check of the change-password form and, when it passes, sends a change-password
 * action carrying the old and new passwords and the log-out choice.
 */
package com.tordanor.android.settings_ui.presentation.mobile.compose

import androidx.compose.runtime.MutableState
import com.tordanor.android.base_core.domain.account.ChangePasswordDto
import com.tordanor.android.settings_core.entity.SettingsAction
import java.util.regex.Pattern

internal class MobileSettingsChangePasswordOnSubmit(
    private val isErrorOldPsw: MutableState<Boolean>,
    private val pswMatcher: Pattern,
    private val invalidPasswordError: String,
    private val errorMessageIdOldPsw: MutableState<String?>,
    private val isErrorNewPsw: MutableState<Boolean>,
    private val errorMessageIdNewPsw: MutableState<String?>,
    private val isErrorConfirmPsw: MutableState<Boolean>,
    private val errorMessageIdConfirmPsw: MutableState<String?>,
    private val confirmPswErrorMsg: String,
    private val onAction: (SettingsAction) -> Unit
) : (String, String, String, Boolean) -> Unit {
    /**
     * Every field is re-checked against the pattern even if typing already did, so a field that
     * was never edited still gets its flag and message here.
     */
    override fun invoke(oldPassword: String, newPassword: String, confirmPassword: String, isNeedLogout: Boolean) {
        isErrorOldPsw.value = !isValidPasswordText(oldPassword, pswMatcher, invalidPasswordError, errorMessageIdOldPsw)
        isErrorNewPsw.value = !isValidPasswordText(newPassword, pswMatcher, invalidPasswordError, errorMessageIdNewPsw)
        isErrorConfirmPsw.value = !isValidPasswordText(confirmPassword, pswMatcher, invalidPasswordError, errorMessageIdConfirmPsw)
        // Equality is tested only once all three fields pass the pattern, so a mismatch message
        // never replaces a pattern error; equal texts clear the confirm error.
        if (isAllInputsValid(isErrorNewPsw, isErrorOldPsw, isErrorConfirmPsw)) {
            if (newPassword != confirmPassword) {
                isErrorConfirmPsw.value = true
                errorMessageIdConfirmPsw.value = confirmPswErrorMsg
            } else {
                isErrorConfirmPsw.value = false
                errorMessageIdConfirmPsw.value = null
            }
        }
        // The flags are read again so a mismatch set just above blocks the action. The confirm
        // text is not sent, only the old and new passwords and the log-out flag.
        if (isAllInputsValid(isErrorNewPsw, isErrorOldPsw, isErrorConfirmPsw)) {
            onAction(SettingsAction.OnChangePassword(ChangePasswordDto(oldPassword, newPassword, isNeedLogout)))
        }
    }
}
