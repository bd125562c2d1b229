package com.tordanor.android.base_core.domain

import com.tordanor.android.base_core.domain.announcement.AnnouncementList

/** Outcome of a request: SUCCESS, or ERROR with what the server and the app know of the failure. */
sealed class RequestStatus {
    object SUCCESS : RequestStatus()

    data class ERROR(
        val message: String,
        val throwable: Throwable? = null,
        val receivedHTTPErrorCode: String? = null,
        val receivedServerErrorCode: String? = null,
        val internalError: InternalErrorResult = InternalErrorResult.UNKNOWN,
        val spamBlockTime: Long? = null,
        val announcements: AnnouncementList? = null,
    ) : RequestStatus()
}
