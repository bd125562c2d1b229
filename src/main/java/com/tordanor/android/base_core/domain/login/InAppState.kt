/*
 * Sealed in-app state: either the Creating singleton or a Verify case.
 */
package com.tordanor.android.base_core.domain.login

import com.tordanor.android.base_core.domain.login.entity.RegisterData

sealed class InAppState {
    object Creating : InAppState()
    /**
     * Both the retrieve time and the registration data may be null.
     */
    data class Verify(val codeTimeRetrieve: Long?, val registerData: RegisterData?) : InAppState()
}
