/*
 * Copies the given error block into shared state and sets the show-error flag exactly when that
 * block is non-null.
 */
package com.tordanor.android.login_ui.presentation.mobile.compose

import androidx.compose.runtime.MutableState
import com.tordanor.android.base_core.domain.login.LoginStateErrorBlock

private fun verifyPhoneErrorState(
    errorStateBlock: LoginStateErrorBlock?,
    errorState: MutableState<LoginStateErrorBlock?>,
    showError: MutableState<Boolean>
) {

    errorState.value = errorStateBlock
    showError.value = errorState.value != null
}
