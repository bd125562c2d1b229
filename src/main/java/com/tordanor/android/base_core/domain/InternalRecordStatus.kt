/*
 * Sealed set of record states; ABSENT carries nothing, the rest carry a record id, and SCHEDULED,
 * ERROR and RETRY add a timestamp.
 */
package com.tordanor.android.base_core.domain

sealed class InternalRecordStatus {
    data class SCHEDULED(var endTime: Long, var recordId: Int?) : InternalRecordStatus()
    data class PENDING(var recordId: Int?) : InternalRecordStatus()
    data class READY(var recordId: Int?) : InternalRecordStatus()
    data class ERROR(var lastRetryTime: Long, var recordId: Int?) : InternalRecordStatus()
    /**
     * Only RETRY requires a non-null record id.
     */
    data class RETRY(var lastRetryTime: Long, var recordId: Int) : InternalRecordStatus()
    object ABSENT : InternalRecordStatus()
}
