/*
 * Closed set of forgot-password actions. Some carry a subscriber, a code or a password, and the
 * others are bare singletons that select or retrieve.
 */
package com.tordanor.android.base_core.domain.login

import com.tordanor.android.base_core.domain.Subscriber

sealed class ForgotPassword {
    data class SendAccountDataAction(val subscriber: Subscriber) : ForgotPassword()
    data class ConfirmVerifyCodeAction(val code: String) : ForgotPassword()
    /**
     * A data object gets a readable toString and equals for its single instance.
     */
    data object SelectBeginStateAction : ForgotPassword()
    data object SelectVerifyStateAction : ForgotPassword()
    data object RetrieveVerifyCodeAction : ForgotPassword()
    data class UpdatePasswordAction(val password: String) : ForgotPassword()
}
