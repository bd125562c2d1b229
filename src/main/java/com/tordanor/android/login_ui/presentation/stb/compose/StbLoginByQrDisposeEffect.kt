/*
 * Disposable-effect body for Compose that sets up nothing itself and, when the effect leaves
 * composition or its keys change, sends CancelQRCodeAwaitingAction through the callback.
 */
package com.tordanor.android.login_ui.presentation.stb.compose

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope

import com.tordanor.android.base_core.domain.login.LoginAction

class StbLoginByQrDisposeEffect(
    private val onActionFunc: (LoginAction) -> Unit,
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        return scope.onDispose { onActionFunc(LoginAction.CancelQRCodeAwaitingAction) }
    }
}
