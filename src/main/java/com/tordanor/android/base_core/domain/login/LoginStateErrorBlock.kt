package com.tordanor.android.base_core.domain.login

import com.tordanor.android.base_core.domain.InternalErrorResult

/**
 * A login error as the screens show it: the server's code and message, whether input is blocked
 * for spam and for how many seconds, when it happened, and the account and serial to quote.
 */
data class LoginStateErrorBlock(
    val errorCode: String?,
    val errorMessage: String?,
    val isSpamBlocked: Boolean = false,
    val spamBlockTime: Long? = null,
    val internalError: InternalErrorResult? = null,
    val errorTime: Long = System.currentTimeMillis(),
    val accountNumber: String? = null,
    val serialNumber: String? = null
)
