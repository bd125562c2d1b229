/*
 * Top-level predicates, exposed to Java as InternalErrorResultKt, classify error results by their
 * InternalErrorResult.
 */
@file:JvmName("InternalErrorResultKt")

package com.tordanor.android.base_core.domain

import com.tordanor.android.base_core.domain.InternalErrorResult.NETWORK_EXCEPTION
import com.tordanor.android.base_core.domain.InternalErrorResult.NO_INTERNET_CONNECTION
import com.tordanor.android.base_core.domain.InternalErrorResult.NO_SERVER_PING
import com.tordanor.android.base_core.domain.InternalErrorResult.NO_SESSION

/**
 * The caller must pass a result whose requestStatus is RequestStatus.ERROR, or the cast throws
 * ClassCastException. It returns true only for API_IS_BLOCKED.
 */
fun isApiBlocked(dataResult: DataResult<*>): Boolean = (dataResult.requestStatus as RequestStatus.ERROR).internalError == InternalErrorResult.API_IS_BLOCKED

fun isNoSessionError(internalErrorResult: InternalErrorResult) = internalErrorResult == NO_SESSION


/**
 * Exactly three values count as connection errors: NO_SERVER_PING, NETWORK_EXCEPTION and
 * NO_INTERNET_CONNECTION.
 */
fun isConnectionError(internalErrorResult: InternalErrorResult) = internalErrorResult == NO_SERVER_PING
        || internalErrorResult == NETWORK_EXCEPTION || internalErrorResult == NO_INTERNET_CONNECTION

/**
 * Has the same ERROR precondition and returns true for any connection error or for NO_SESSION.
 */
fun isNoConnectionNoSessionErrorProcessing(dataResult: DataResult<*>): Boolean = isConnectionError((dataResult.requestStatus as RequestStatus.ERROR).internalError) || isNoSessionError((dataResult.requestStatus as RequestStatus.ERROR).internalError)
