/*
 * Result of login logic: a required domain state with optional error message, code and error type.
 */
package com.tordanor.android.base_core.domain.login

import com.tordanor.android.base_core.domain.InternalErrorResult

class LoginModelLogicResult(
    var loginDomainState: LoginDomainState,
    var errorMessage: String? = null,
    var code: String? = null,
    val loginErrorType: InternalErrorResult? = null
)
