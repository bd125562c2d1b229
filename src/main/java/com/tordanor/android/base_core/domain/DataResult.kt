/*
 * Wraps a request outcome as a status paired with data. success keeps the data as given. The error
 * factories build a RequestStatus.ERROR whose internal error comes from the caller or is inferred
 * from the throwable.
 */
package com.tordanor.android.base_core.domain

import com.tordanor.android.base_core.domain.announcement.AnnouncementList
import java.net.SocketTimeoutException
import java.net.UnknownHostException

data class DataResult<out T>(val requestStatus: RequestStatus, val data: T) {
    companion object {

        fun <T> success(data: T): DataResult<T> {
            return DataResult(RequestStatus.SUCCESS, data)
        }

        /**
         * This nullable-data variant lets an explicit internalError win. Otherwise it classifies
         * the throwable: an UnknownHostException yields NETWORK_EXCEPTION, and any other or null
         * throwable yields UNKNOWN.
         */
        fun <T> error(errorText: String? = "", data: T? = null, throwable: Throwable? = null, errorMessage: String? = null, requestURL: String? = null, internalError: InternalErrorResult? = null, code: Long? = null, responseBody: AnnouncementList? = null): DataResult<T?> {
            throwable?.printStackTrace()

            var internalErrorActual = internalError
            if (internalError == null) {
                internalErrorActual = InternalErrorResult.UNKNOWN
                when (throwable) {
                    is SocketTimeoutException -> {
                        internalErrorActual = InternalErrorResult.SOCKET_TIME_OUT
                    }
                    is UnknownHostException -> {
                        internalErrorActual = InternalErrorResult.NETWORK_EXCEPTION
                    }
                }
            }
            // The !! cannot fail, because internalErrorActual is either the non-null argument or
            // was set to UNKNOWN above. A null errorText becomes an empty string.
            val details = RequestStatus.ERROR(errorText ?: "", throwable, errorMessage, requestURL, internalErrorActual!!, code, responseBody)

            return DataResult(details, data)
        }

        /**
         * Keeps the caller's non-null data type and always classifies from the throwable. It
         * passes null for errorMessage and requestURL.
         */
        fun <T> error(errorText: String?, data: T, throwable: Throwable?): DataResult<T> {
            throwable?.printStackTrace()

            var internalError = InternalErrorResult.UNKNOWN
            when (throwable) {
                is SocketTimeoutException -> {
                    internalError = InternalErrorResult.SOCKET_TIME_OUT
                }
                is UnknownHostException -> {
                    internalError = InternalErrorResult.NETWORK_EXCEPTION
                }
            }
            val details = RequestStatus.ERROR(errorText?:"", throwable, null, null, internalError = internalError)

            return DataResult(details, data)
        }
    }
}
