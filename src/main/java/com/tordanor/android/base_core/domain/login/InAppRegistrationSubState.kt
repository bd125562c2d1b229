/*
 * Splits registration into an email sub-state with no data and a phone sub-state whose four fields
 * are all nullable.
 */
package com.tordanor.android.base_core.domain.login

sealed class InAppRegistrationSubState {
    object Email : InAppRegistrationSubState()
    data class Phone(
        val phoneNumber: String?,
        val phonePrefix: String?,
        val remainsSeconds: Long?,
        val id: String?
    ) : InAppRegistrationSubState()
}
