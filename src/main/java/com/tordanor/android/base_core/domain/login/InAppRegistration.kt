/*
 * Lists the registration actions: two objects without data that select the begin or verify step,
 * and three data classes that carry an id, a subscriber, or a code with an id.
 */
package com.tordanor.android.base_core.domain.login

import com.tordanor.android.base_core.domain.Subscriber

sealed class InAppRegistration {
    data object SelectBeginStateAction : InAppRegistration()
    data object SelectVerifyStateAction : InAppRegistration()

    data class RetrieveVerifyCodeAction(val id: String) : InAppRegistration()
    data class CreateAccountAction(val subscriber: Subscriber) : InAppRegistration()
    data class ConfirmVerifyCodeAction(val code: String, val id: String) : InAppRegistration()
}
