/*
 * Two closed cases: Phone holds a nullable prefix and seconds value, while Email carries no data.
 */
package com.tordanor.android.base_core.domain.login

sealed class CredentialUsPswSubState {
    data class Phone(val phonePrefix: String?, val remainsSeconds: Long?) : CredentialUsPswSubState()
    object Email : CredentialUsPswSubState()
}
