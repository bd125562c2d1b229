package com.tordanor.android.login_core.domain

import com.tordanor.android.base_core.domain.RequestStatus
import com.tordanor.android.base_core.domain.login.LoginStateErrorBlock

/**
 * The error block of a spam-blocked login: the server's error with the time the block lasts.
 */
fun formLoginErrorSpamBlock(error: RequestStatus.ERROR, loginBlockTimer: Long?, serialNumber: String?, accountNumber: String?) =
    LoginStateErrorBlock(error.receivedServerErrorCode, error.message, true, loginBlockTimer, error.internalError, System.currentTimeMillis(), accountNumber, serialNumber)
