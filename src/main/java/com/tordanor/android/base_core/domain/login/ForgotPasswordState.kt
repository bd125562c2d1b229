/*
 * Models the password-reset flow as a closed set of states that all carry an email, registration
 * data, remaining seconds and a spam-timer start. The email is nullable only in Begin, and only
 * ChangePassword holds a reset code.
 */
package com.tordanor.android.base_core.domain.login

import com.tordanor.android.base_core.domain.login.entity.RegisterData

/**
 * The spam-timer start is the only shared field that can never be null.
 */
sealed class ForgotPasswordState(
    open val email: String?,
    open val registerData: RegisterData?,
    open val remainsSeconds: Long?,
    open val spamTimeStart: Long
) {
    data class Begin(
        override val email: String?,
        override val registerData: RegisterData?,
        override val remainsSeconds: Long?,
        override val spamTimeStart: Long
    ) : ForgotPasswordState(email = email, registerData = registerData, remainsSeconds = remainsSeconds, spamTimeStart = spamTimeStart)

    /**
     * From Verify onward, the email type is non-null, so building these states requires a known
     * address.
     */
    data class Verify(
        override val email: String,
        override val registerData: RegisterData?,
        override val remainsSeconds: Long?,
        override val spamTimeStart: Long
    ) : ForgotPasswordState(email = email, registerData = registerData, remainsSeconds = remainsSeconds, spamTimeStart = spamTimeStart)

    /**
     * The reset code is declared here alone and is not passed to the base constructor.
     */
    data class ChangePassword(
        override val email: String,
        override val registerData: RegisterData?,
        val resetCode: String,
        override val remainsSeconds: Long?,
        override val spamTimeStart: Long
    ) : ForgotPasswordState(email = email, registerData = registerData, remainsSeconds = remainsSeconds, spamTimeStart = spamTimeStart)
}
