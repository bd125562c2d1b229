/*
 * Handles each new username text. It stores the negation of isValidUsrNameText's result in
 * pidString, passing pidError through to that call. It then sends an OnChangeUsername action that
 * wraps the raw text through checkPidBlackList.
 */
package com.tordanor.android.login_ui.presentation.stb.compose

import androidx.compose.runtime.MutableState
import com.tordanor.android.base_core.domain.account.ChangeUsernameDto
import com.tordanor.android.base_ui.compose.CoilLoader.isValidUsrNameText
import com.tordanor.android.settings_core.entity.SettingsAction

internal class UsernameChangeHandler(
    private val pidString: MutableState<Boolean>,
    private val maxChars: Int,
    private val labelText: String,
    private val hintText: String,
    private val errorText: String,
    private val pidError: MutableState<Boolean>,
    private val checkPidBlackList: (SettingsAction.OnChangeUsername) -> Unit,
) : (String) -> Unit {

    override fun invoke(data: String) {
        pidString.value = !isValidUsrNameText(
            data,
            maxChars,
            labelText,
            hintText,
            errorText,
            pidError
        )
        // The action is sent whether or not the check passed, so the receiver sees every edit.
        checkPidBlackList(SettingsAction.OnChangeUsername(ChangeUsernameDto(data)))
    }
}
